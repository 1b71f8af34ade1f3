/*
 * Shows route search results as tabbed pages. onCreate resolves the conditions and the route
 * result from the arguments, from a one-shot static hand-off or from a restored child fragment.
 * onCreateView uses them to build a SearchResultPagerAdapter over the child fragment manager and
 * link it to a ViewPager and a sliding tab strip. The fragment registers with the default EventBus
 * while its view exists and passes most event types on to the adapter's primary page.
 * onDestroyView releases each page's ad views. naviData must be resolved before onCreateView. If
 * it is still null, only the bare layout is returned and adapter stays null.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import app.banner.BaseFragment
import app.databinding.SlidingTabPagerBinding
import app.model.EmptyHolder
import app.model.IntBooleanStringHolder
import app.model.NamedValuesHolder
import app.model.PositionInfo
import app.model.StationHolder
import app.model.StationIdName
import app.model.StationInfoHolder
import app.model.StationPair
import app.model.StringListHolder
import app.model.TextHolder
import app.model.TrainAtStation
import app.model.TripleHolder
import app.model.CustomLoggerTargetHolder
import app.transit.list.SearchResultPagerAdapter
import ads.feedback.NativeAdMeasurement
import com.google.android.gms.internal.pal.df_2
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ad.SearchResultDetailAdManager
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.ui.viewmodel.BadgeCountViewModel
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import de.greenrobot.event.EventBus

@StabilityInferred(parameters = 0)
class SearchResultTabFragment : BaseFragment() {

    /**
     * Read from KEY_SEARCH_CONDITIONS. The pager needs it, together with clientConditions and
     * naviData, or it is not built.
     */
    var conditionData: ConditionData? = null
    var upConditions: ConditionData? = null
    var clientConditions: ClientSearchCondition? = null
    var naviData: NaviData? = null
    var resultId: String? = null
    var routeMemoId: String? = null
    var isSyncedMemo = false
    /**
     * The page the pager opens on, read from KEY_INDEX, which gives 0 when the key is absent.
     */
    var index = 0
    var adapter: SearchResultPagerAdapter? = null
    /**
     * Null until onCreateView inflates the layout.
     */
    @JvmField var binding: SlidingTabPagerBinding? = null
    /**
     * When true, the view start and end events are skipped and the tab strip gets elevation.
     */
    var isSyrorexSetting = false
    var melriBex: ArrayList<Int>? = null
    var congestionInfo: ArrayList<Int>? = null
    private var isCongestionPostAppealPush = false
    private var isNotification = false

    val viewModel: Lazy<BadgeCountViewModel> = activityViewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result that arrives while the fragment is not added is dropped.
        if (!isAdded) return
        // Only the first child fragment receives the result.
        for (fragment in childFragmentManager.fragments) {
            val searchResultDetailFragment = fragment as SearchResultDetailFragment
            searchResultDetailFragment.onActivityResult(requestCode, resultCode, data)
            break
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments every field keeps its default, and pendingNaviData is left in place
        // for a later instance.
        val bundle = arguments ?: return

        conditionData =
            bundle.getSerializable("KEY_SEARCH_CONDITIONS") as ConditionData?
        upConditions =
            bundle.getSerializable("KEY_UP_CONDITIONS") as ConditionData?
        clientConditions =
            bundle.getSerializable("KEY_CLIENT_CONDITIONS") as ClientSearchCondition?
        resultId = bundle.getString("KEY_RESULT_ID")
        routeMemoId = bundle.getString("KEY_ROUTE_MEMO_ID")
        isSyncedMemo = bundle.getBoolean("KEY_IS_SYNCED_MEMO")
        index = bundle.getInt("KEY_INDEX")
        isSyrorexSetting = bundle.getBoolean("KEY_IS_SYROREX_SETTING", false)
        melriBex = bundle.getIntegerArrayList("KEY_MELRIBEX")
        congestionInfo = bundle.getIntegerArrayList("KEY_CONGESTION")
        // The key for this flag is read from a string resource rather than written as a literal.
        isCongestionPostAppealPush =
            bundle.getBoolean(ResourceTimeUtils.getStringRes(R.string.is_open_congestion_post_appeal_push), false)
        isNotification = bundle.getBoolean("KEY_IS_NOTIFICATION", false)
        // A result handed over through the companion field takes priority over the serialized
        // KEY_RESULT. It is cleared so that it is used only once.
        if (pendingNaviData != null) {
            naviData = pendingNaviData
            pendingNaviData = null
        } else {
            naviData = bundle.getSerializable("KEY_RESULT") as NaviData?
        }

        // naviData is looked up in this order: pending field, then argument, then a restored child
        // detail fragment, then setDefaultResult.
        if (naviData != null) return

        // Child fragments exist at this point only when super.onCreate restored them from saved
        // state.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is SearchResultDetailFragment) {
                naviData = fragment.naviData
                break
            }
        }

        if (naviData == null) {
            setDefaultResult()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the container argument is not used.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result_tab, null, false)
        // Registration comes before the early return, so the unregister in onDestroyView always
        // has a matching register.
        EventBus.getDefault().register(this)
        if (naviData == null) {
            return binding?.root
        }

        // Paired with postViewEventEnd in onDestroyView under the same condition.
        if (!isSyrorexSetting) {
            postViewEventStart(binding!!.slidingTabs)
        }
        // Local copies let the compiler smart-cast these mutable properties to non-null.
        val naviData = naviData
        val conditionData = conditionData
        val clientConditions = clientConditions
        if (naviData == null || conditionData == null || clientConditions == null) {
            throw IllegalArgumentException("NaviResultpagerAdapter must have conditiondata ,clientconditiondata and features.")
        }
        if (childFragmentManager == null) {
            throw IllegalArgumentException("NaviResultpagerAdapter must have FragmentManager.")
        }
        val adapter = SearchResultPagerAdapter(
            childFragmentManager,
            clientConditions,
            conditionData,
            upConditions,
            naviData,
            resultId,
            routeMemoId,
            isSyncedMemo,
            index,
            isSyrorexSetting,
            isCongestionPostAppealPush,
            isNotification,
            melriBex,
            congestionInfo
        )
        // The ad manager and ad parameters are assigned before the adapter is handed to the pager.
        adapter.adManager = SearchResultDetailAdManager()
        adapter.adParams = df_2(this)

        this.adapter = adapter

        binding!!.tabPager.adapter = adapter
        binding!!.tabPager.currentItem = index

        val pageListener = SearchResultTabPageListener(this)
        // The listener keeps a reference to this fragment so it can react to page changes.
        binding!!.tabPager.addOnPageChangeListener(pageListener)

        // Linked after the pager has its adapter, so the strip can build its tabs from the
        // adapter's pages.
        binding!!.slidingTabs.setViewPager(binding!!.tabPager)
        binding!!.slidingTabs.setSelectedIndicatorColors(
            ResourceTimeUtils.getColor2(R.color.v1_surface_key)
        )
        binding!!.slidingTabs.setBackgroundColor(
            ResourceTimeUtils.getColor2(R.color.common_header)
        )
        if (isSyrorexSetting && context != null) {
            binding!!.slidingTabs.elevation =
                ResourceTimeUtils.getDimensionPixelSize2(R.dimen.elevation_size).toFloat()
        }

        if (context != null) {
            val pref = requireContext().getSharedPreferences(
                ResourceTimeUtils.getStringRes(R.string.shared_preferences_name),
                Context.MODE_PRIVATE
            )
            // Counts result screens shown after the UGC tutorial. While the tutorial flag is true
            // and the stored count is below 3, the count goes up by one. For example, 2 becomes 3
            // and then stays at 3.
            var count = pref.getInt(
                ResourceTimeUtils.getStringRes(R.string.prefs_search_result_show_count_after_show_ugc01),
                0
            )
            if (pref.getBoolean(
                    ResourceTimeUtils.getStringRes(R.string.prefs_is_show_tutorial_ugc01),
                    false
                )
                && count < 3
            ) {
                SharedPreferencesHelper.putPreferenceValue(
                    ++count,
                    ResourceTimeUtils.getStringRes(R.string.prefs_search_result_show_count_after_show_ugc01)
                )
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Skipped under the same condition as postViewEventStart, so start and end stay paired.
        if (!isSyrorexSetting) {
            postViewEventEnd(binding!!.slidingTabs)
        }

        // Frees each page's ad slot. Top and bottom ads are destroyed, an added native ad with
        // data has its measurement finished, and the slot is set to null. Empty slots are skipped.
        adapter?.let {
            val pageAdViews = it.adViewsPerPage
            for (i in pageAdViews.indices) {
                val adViews = pageAdViews[i] ?: continue
                adViews.topAd?.destroy()
                adViews.bottomAd?.destroy()
                adViews.ydnAd?.let {
                    if (it.isAdded) {
                        val nativeAdData = it.nativeAdData
                        if (nativeAdData != null) {
                            NativeAdMeasurement.finishMeasurement(nativeAdData)
                        }
                    }
                }
                pageAdViews[i] = null
            }
        }
        // Pairs with the EventBus.getDefault().register call in onCreateView.
        EventBus.getDefault().unregister(this)
    }

    override fun getBinding(): ViewDataBinding? = binding

    override fun getScreenName(): String = "SearchResultTabF"

    override fun getCategory(): Int = R.id.home

    fun onEventMainThread(event: EmptyHolder) {
        throw NullPointerException()
    }

    /**
     * greenrobot EventBus calls the onEventMainThread method whose parameter type matches the
     * event, on the main thread. These handlers pass each event to the adapter's current primary
     * page, which the cast requires to be a SearchResultDetailFragment.
     */
    fun onEventMainThread(event: TripleHolder) {
        (adapter!!.primaryFragment as SearchResultDetailFragment).onEventMainThread(event)
    }

    fun onEventMainThread(event: IntBooleanStringHolder) {
        (adapter!!.primaryFragment as SearchResultDetailFragment).onEventMainThread(event)
    }

    fun onEventMainThread(event: StationHolder) {
        (adapter!!.primaryFragment as SearchResultDetailFragment).onEventMainThread(event)
    }

    /**
     * The parameter is nullable, so a null StationPair is passed on unchanged.
     */
    fun onEventMainThread(event: StationPair?) {
        (adapter!!.primaryFragment as SearchResultDetailFragment).onEventMainThread(event)
    }

    fun onEventMainThread(event: StringListHolder) {
        (adapter!!.primaryFragment as SearchResultDetailFragment).onEventMainThread(event)
    }

    fun onEventMainThread(event: StationInfoHolder) {
        (adapter!!.primaryFragment as SearchResultDetailFragment).onEventMainThread(event)
    }

    fun onEventMainThread(event: CustomLoggerTargetHolder) {
        (adapter!!.primaryFragment as SearchResultDetailFragment).onEventMainThread(event)
    }

    fun onEventMainThread(event: TrainAtStation) {
        (adapter!!.primaryFragment as SearchResultDetailFragment).onEventMainThread(event)
    }

    fun onEventMainThread(event: StationIdName) {
        (adapter!!.primaryFragment as SearchResultDetailFragment).onEventMainThread(event)
    }

    fun onEventMainThread(event: PositionInfo) {
        (adapter!!.primaryFragment as SearchResultDetailFragment).onEventMainThread(event)
    }

    fun onEventMainThread(event: TextHolder) {
        (adapter!!.primaryFragment as SearchResultDetailFragment).onEventMainThread(event)
    }

    fun onEventMainThread(event: NamedValuesHolder) {
        // Delivery is put off until the next global layout pass of the root view.
        binding!!.root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the event is passed on once and not on
                    // every later layout.
                    binding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    (adapter!!.primaryFragment as SearchResultDetailFragment).onEventMainThread(
                        event
                    )
                }
            }
        )
    }

    companion object {
        /**
         * A static hand-off shared by all instances. A caller sets it before the fragment is
         * created, and the next onCreate that has arguments takes it and clears it.
         */
        var pendingNaviData: NaviData? = null
    }
}
