/*
 * Hosts a tab layout and a view pager of Melribex pages and refreshes the visible page once per
 * resume. The flags resumed and loaded carry that state: onResume sets resumed and stores the
 * result of refreshPage in loaded, and onPause clears both so the next resume refreshes again.
 * refreshPage finds the added child fragment for a page index. For the train page it logs a new
 * page view, resets data tied to the previous login, reloads data and starts either a nearby
 * search or a location request. For the flight page it logs the page view and its link modules.
 * The tab badge is shown when the stored show time is zero or under 14 days old, and that time is
 * updated each time the view is created.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import app.ads.measurement.ScreenLogger
import app.compose.wrappers.AirportData
import app.melreno.melribex.BadgeViewModel
import app.databinding.TabPagerBinding2
import app.mimelia.PageViewParam
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.navi.NaviRunnable
import jp.co.weltalin.android.apps.transit.ui.adapter.MelribexPage
import jp.co.weltalin.android.apps.transit.ui.adapter.MelribexPagerAdapter
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import java.util.concurrent.TimeUnit

class MelribexTabFragment : BaseInjectedFragment() {

    /**
     * Created lazily; its badgeRepository holds the last time the tabs were shown, which decides
     * the badge.
     */
    private val viewModelDelegate = viewModels<BadgeViewModel>()

    /**
     * True once the current page has been refreshed since the last resume; onPause clears it.
     */
    var loaded: Boolean = false
    /**
     * True only between onResume and onPause; refreshPage does nothing outside that window.
     */
    private var resumed: Boolean = false

    /**
     * Set when the view is created and cleared in onDestroyView; onResume and getBinding call
     * requireNotNull on it and throw when there is no view.
     */
    private var binding: TabPagerBinding2? = null

    /**
     * 指定位置のタブのページを再読み込みする。
     * 再読み込みした場合はtrueを返す。
     */
    fun refreshPage(index: Int): Boolean {
        // Before the first resume or after a pause, the result is false and nothing is reloaded.
        if (!resumed) {
            return false
        }
        // An index that matches no page falls through to the else branch and gives false.
        val page = MelribexPage.MelribexPageLookup.find(index)
        return when (page) {
            // If no MelribexFragment child is added yet, the result is false.
            MelribexPage.TRAIN -> childFragmentManager.fragments.find {
                // Only a child that is currently added counts; an instance that is in the manager
                // but not added is skipped.
                it is MelribexFragment && it.isAdded
            }?.let { it as MelribexFragment }?.let { fragment ->
                val act = fragment.activity ?: return@let false
                // 各種リロード設定
                fragment.logger = ScreenLogger(act, PageViewParam.topTransinfo).apply {
                    // Old log data on the child is cleared before logPageView runs on the new
                    // logger.
                    fragment.customLog = null
                    fragment.logParams = null
                    logPageView()
                }
                // ログイン確認
                if (!TextUtils.isEmpty(fragment.lastLocationKey) && YJLoginUtil.isLoggedIn()) {
                    val accessToken = YJLoginUtil.getAccessToken(act)
                    // If the saved key is "A" and the current token is "B", the registration data
                    // is cleared; an empty token leaves everything as it was.
                    if (!TextUtils.isEmpty(accessToken) && accessToken != fragment.lastLocationKey) {
                        // ログイン状態が切り替わった場合、登録経路の割り当てをやり直す
                        fragment.lastLocationKey = null
                        // Drops the registered routes and push settings along with the key, so the
                        // loads below start from nothing for the new login.
                        fragment.registeredMelribex = null
                        fragment.pushSettings = null
                    }
                }
                // These run after the reset above, in order: registration data, push settings,
                // then the route list.
                fragment.loadRegistrationData()
                // プッシュ設定取得
                fragment.initPushSettings()
                // 経路一覧取得
                fragment.loadMelribex()
                // Cached POI search data wins; otherwise a location with positive latitude and
                // longitude (for example 35.6, 139.7) starts a search; any other location,
                // including a zero or negative coordinate, goes to the permission check.
                when {
                    fragment.poiSearchData != null -> {
                        fragment.showNearbyMelribex()
                        // Updates the view state with true after the cached results are shown.
                        fragment.updateViewState(true)
                    }

                    fragment.location?.run { latitude > 0 && longitude > 0 } == true -> {
                        fragment.searchPoiByLocation()
                    }

                    else -> {
                        // A status of -2 shows setting 2 and -1 shows setting 3, and both update
                        // the view state with false; any other status requests a location.
                        when (LocationPermission.getStatus(act)) {
                            -2 -> {
                                fragment.showLocationSetting(2)
                                fragment.updateViewState(false)
                            }

                            -1 -> {
                                fragment.showLocationSetting(3)
                                fragment.updateViewState(false)
                            }

                            else -> {
                                // 位置情報の取得中を表示
                                fragment.binding!!.loadingProgress.visibility = View.VISIBLE
                                // ロード状態をクリア
                                fragment.binding!!.listNoRegister.visibility = View.GONE
                                // Hides the other panels so only the progress indicator shows
                                // while the location is being fetched.
                                fragment.binding!!.layoutPushRecommend.visibility = View.GONE
                                fragment.binding!!.loadingAround.visibility = View.GONE
                                // Set before the request; the result goes to a LocationObserver2
                                // built for this fragment.
                                fragment.gpsAvailable = true
                                // 現在地取得開始
                                LocationPermission.requestLocation(
                                    act,
                                    false,
                                    false,
                                    fragment.trackingManager,
                                    LocationObserver2(fragment)
                                )
                            }
                        }
                    }
                }
                // 広告リロード
                fragment.naviSearchAdViewModel?.bottomMenuHeight?.value?.let { id ->
                    jp.co.weltalin.android.ymlv.PlayerManager.getInstance()?.let {
                        // The ad reloads only when the bottom menu height is known and a player
                        // manager exists.
                        jp.co.weltalin.android.ymlv.PlayerManager.activatePlayer(
                            id.toInt(),
                            fragment.requireActivity().window.decorView
                        )
                    }
                }
                // Returns from refreshPage itself, not just the lambda, so the page counts as
                // refreshed whether or not the ad step ran.
                return true
            } ?: false

            // Uses the same lookup for an added child as the train page.
            MelribexPage.FLIGHT -> childFragmentManager.fragments.find {
                it is MelribexFlightFragment && it.isAdded
            }?.let { it as MelribexFlightFragment }?.let { fragment ->
                if (DateUtils.isUnavailable(fragment)) {
                    // false leaves loaded unset, so the next resume tries the refresh again.
                    return@let false
                }
                // ログ送信用リロード
                fragment.customLogger.run {
                    // Logs the page view first, then one view event with two link modules.
                    logPageView()
                    logView(
                        hashMapOf(),
                        CustomLogList<CustomLogMap>().apply {
                            // One header-tab link at index 0.
                            ScreenLogger.addLinkModules(
                                "hdtab",
                                arrayOf("trininfo"),
                                intArrayOf(0),
                                null,
                                this
                            )
                            // One entry for each airport code, with a zero-filled IntArray of the
                            // same size so both arrays have equal length.
                            ScreenLogger.addLinkModules(
                                "arprt",
                                AirportData.AIRPORTS.map { it.code }.toTypedArray(),
                                IntArray(AirportData.AIRPORTS.size),
                                null,
                                this
                            )
                        }
                    )
                }
                true
            } ?: false

            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and not attached; the framework attaches the returned root.
        val binding = DataBindingUtil.inflate<TabPagerBinding2>(
            inflater,
            R.layout.fragment_melribex_tab,
            null,
            false
        ).also { this.binding = it }
        // Paired with postViewEventEnd in onDestroyView, which needs the same tabLayout.
        postViewEventStart(binding.tabLayout)

        val lastShownAt = viewModelDelegate.value.badgeRepository.lastShownAt()
        // If lastShownAt is 0, the badge shows; if it was 3 days ago, it shows; if it was 20 days
        // ago, it does not.
        val badging = lastShownAt == 0L || System.currentTimeMillis() - lastShownAt < TimeUnit.DAYS.toMillis(14)
        val adapter = MelribexPagerAdapter(childFragmentManager, arguments, badging)
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(
            MelribexPageChangeListener(this@MelribexTabFragment)
        )
        // Saved after the badge decision, so this creation uses the previous time and the next one
        // uses now.
        viewModelDelegate.value.badgeRepository.updateShownAt(System.currentTimeMillis())
        // Posted so it runs once the tab layout has been laid out.
        binding.tabLayout.post(NaviRunnable(this, 1))
        setActionBarTitle(ResourceTimeUtils.getStringRes(R.string.melribex_top_title))
        setHomeAsUpIcon(R.drawable.icn_toolbar_delay_top)
        return requireNotNull(this.binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before binding is cleared, because it needs the tabLayout.
        binding?.let { postViewEventEnd(it.tabLayout) }
        binding = null
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Clearing loaded makes the next onResume refresh the visible page.
        loaded = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (loaded) {
            // 表示中のページは再読み込み済み
            return
        }
        // A false result, for example when the child is not yet added, keeps loaded false so a
        // later resume tries again.
        loaded = refreshPage(requireNotNull(binding).viewPager.currentItem)
    }

    override fun getScreenName() = "MelribexTabF"

    override fun getCategory() = R.id.melribex

    /**
     * Throws when no view exists, such as after onDestroyView.
     */
    override fun getBinding(): ViewDataBinding? = requireNotNull(binding)
}
