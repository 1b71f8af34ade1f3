/*
 * Shows the list of routes found for one search condition. It runs the route search, keeps the
 * answers per sort order, and lays out the pre/next header, sort tabs, route list, taxi, near-me
 * and ad views around the current answer. The conditions arrive as JSON strings in the arguments,
 * and a first answer can come through the static pendingNaviData, which onCreate takes and clears.
 * onStart builds the screen logger and calls updateUi, which either asks for the location, starts
 * a search or draws the held answer; startSearch's callback stores the answer in naviResultsBySort
 * and calls updateUi again, while failures go to showError. The Syrorex setting hides the header,
 * search buttons, taxi view and ads, and onPause clears pending subscriptions and cancels the
 * registered search calls.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import advertising.BottomAdSubscriber
import app.ad.ui.RailAdListener
import adconfig.AdClientConfig
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.alarm.AlarmClickListener
import dialog.LoadingDialog
import app.banner.BaseFragment
import com.google.android.gms.internal.ads.g00
import com.google.android.gms.internal.pal.r3_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import collection.CollectionUtils
import databinding.FragmentSearchResultListBinding
import app.dialogs.ActionClickListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.ad.RailAdView
import jp.co.weltalin.android.apps.transit.ad.SearchResultListBottomAdManager
import jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedRoutePushManager
import jp.co.weltalin.android.apps.transit.alarm.push_manager.PushDataShortcutLambda
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.api.navi.NaviSearch
import jp.co.weltalin.android.apps.transit.db.InsertSearchHistory
import jp.co.weltalin.android.apps.transit.db.saveNaviData
import jp.co.weltalin.android.apps.transit.db.SearchResultCache
import jp.co.weltalin.android.apps.transit.exception.ApiConnectionException
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.keep.TaxiView
import jp.co.weltalin.android.apps.transit.keep.TaxiViewData
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.PreNextHeaderView
import jp.co.weltalin.android.apps.transit.ui.viewmodel.ItemSelectCallback
import jp.co.weltalin.android.apps.transit.ui.viewmodel.NaviSearchAdViewModel
import jp.co.weltalin.android.apps.transit.ui.viewmodel.SharedStateViewModel
import jp.co.weltalin.android.apps.transit.util.ConditionUtil
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.MfnSubscriber
import jp.co.weltalin.android.apps.transit.util.NaviSearchDataParser
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.TextUtil
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.navi.CoordinatesParser
import jp.co.weltalin.android.apps.transit.util.navi.MyRouteRegister
import jp.co.weltalin.android.apps.transit.util.navi.NaviDataUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import jp.co.weltalin.android.apps.transit.util.navi.ShortcutDialog
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.ui.handlers.ClickHandler
import app.ui.handlers.ConditionClickHandler
import app.ui.handlers.NavigationClickHandler
import app.ads.measurement.ScreenLogger
import app.ads.measurement.StationTypeKt
import ads.feedback.AdLoader
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultArgs
import app.api.client.CallRegistry
import app.search2.NaviSearchParams
import app.api.client.CallbackWrapper
import org.json.JSONException
import org.json.JSONObject
import app.mimelia.PageViewParam
import rx.Observable
import ad.inline.player.ControlClickListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription as SubscriptionHolder
import rx.android.schedulers.AndroidSchedulers
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.HashMap

/**
 * Lifecycle order matters here. onCreate reads the arguments, onCreateView inflates the binding
 * and wires the listeners, and onViewCreated obtains the view models and the bottom ad manager.
 * onViewStateRestored then refills fields from saved state, and onStart creates searchLogger
 * before it calls updateUi, which relies on all of these.
 */
class NaviFragment : BaseFragment() {
    /**
     * Points at binding.railAd once loadAd has got past its Syrorex check. It stays null until
     * then, and onStop destroys its ads through this reference.
     */
    var railAdView: RailAdView? = null
    /**
     * Obtained in onViewCreated. updateUi asserts it is non-null, so updateUi must not run before
     * the view is created.
     */
    var viewModel: SharedStateViewModel? = null
    /**
     * Comes from the arguments or from saved state. buildLogParams maps "1", "2" and "3" to ph_1
     * to ph_3 and any other non-null value to ph_4, and it adds no in_ph pair when this is null.
     */
    var placeholderBucket: String? = null
    @JvmField var binding: FragmentSearchResultListBinding? = null
    /**
     * Search condition that startSearch sends. It is changed in place by the sort tabs (sort), by
     * startSearch (type, start, results, rtmIrrCng), by toggleVariation and by the candidate
     * marking in updateUi. researchWithCurrentTime and the shortcut menu therefore work on clones.
     */
    var conditionData: ConditionData? = null
    var clientConditions: ClientSearchCondition? = null
    /**
     * Answer currently drawn. Null means nothing is held yet, and updateUi then starts a search or
     * asks for the location first.
     */
    var naviResult: NaviData? = null
    /**
     * Key of the answer in SearchResultCache. The answer itself is not written to saved state, so
     * onViewStateRestored reloads naviResult from the cache with this id.
     */
    var resultId: String? = null
    /**
     * Station lookup built from naviResult's dictionary. onCreate, the search callback and state
     * restore each rebuild it when they replace naviResult, and setupRouteActions and the near-me
     * coordinates read it.
     */
    var dictionaryMap: HashMap<String, Dictionary.Station>? = null
    /**
     * When true and the condition's mtf is above 0, a search answer is not drawn as a list; it
     * goes to the share path in startSearch instead.
     */
    var fromBrowser = false
    @JvmField var isSyrorexSetting = false
    /**
     * Result code stored by the permission listener in requestLocation. updateUi skips the
     * location request while it is -1 or -2, and onResume may retry for those two values before it
     * resets the field to 0.
     */
    var locationSetting = 0
    @JvmField var searchLogger: ScreenLogger? = null
    /**
     * Taxi view state delivered through onDataFetched. It is fed back to initView and kept across
     * state saves.
     */
    var taxiViewData: TaxiViewData? = null
    /**
     * Set by each search callback. True hides both variation layouts, and with an after-final
     * condition it makes updateUi search again instead of drawing.
     */
    var isSearchError = false
    /** Shown while a search started from the pre/next header runs; the search's end dismisses it. */
    var loadingDialog: LoadingDialog? = null
    /** Whether closing this screen ends its activity rather than popping the fragment. */
    @JvmField
    var finishOnClose = false
    /**
     * Set from NaviSearchAdViewModel's ad state; the bottom ad attaches to the scroll view with it.
     */
    @JvmField var isAdShown = false
    /**
     * Created in onViewCreated, or by loadAd when it is still null. loadAd sets its state value to
     * EmptyState or NoAdState.
     */
    var adManager: SearchResultListBottomAdManager? = null
    /**
     * Answers keyed by sort value (0 time, 1 fare, 2 transfer, as the tabs use them), so switching
     * tabs can reuse a fetched answer. Only the first answer per sort is stored. The whole map is
     * cleared by toggleVariation and whenever startSearch changes the search type.
     */
    val naviResultsBySort = SparseArray<NaviData?>()
    /**
     * Result ids in the same slots as naviResultsBySort. A tab switch reads one back when it
     * reuses a cached answer.
     */
    val resultIdsBySort = SparseArray<String?>()
    /**
     * Search type that was replaced by 5 when an IR filter is used while logged out. -1 means no
     * type is saved; once the user is logged in, startSearch puts the saved type back.
     */
    var savedSearchType = -1
    /**
     * Subscriptions for history inserts, location requests and my-route registration. onPause
     * clears them, which drops any that are still pending.
     */
    val disposables = SubscriptionHolder()
    /**
     * Holds each enqueued search call so that onPause can cancel all of them.
     */
    val requestCalls = CallRegistry()
    /**
     * Date and type string of the condition, keyed by the pre/next header's indicator. startSearch
     * adds an entry only when the indicator has none yet, and changing the search type clears
     * every entry.
     */
    val preNextSearchKeys = HashMap<Int, Array<String>>()

    override fun getScreenName(): String = "SearchResultListF"

    /**
     * These helpers take the fragment as a parameter and read its binding and fields, so they must
     * run while its view exists.
     */
    companion object FACTORY {
        /**
         * Set by the caller just before the fragment is created. onCreate moves it to naviResult
         * and clears it, so each handed-over answer reaches exactly one instance.
         */
        @JvmField
        var pendingNaviData: NaviData? = null
        /**
         * Index i lines up with sort value i as updateUi picks tabs: time for 0, fare for 1 and
         * the transfer tab for 2.
         */
        val SORT_KEYS: List<String> = Collections.unmodifiableList(
            ArrayList(
                listOf(
                    "time",
                    "fare", "num"
                )
            )
        )

        /**
         * Builds one view log for the drawn list and sends it through searchLogger, which must be
         * set. The modules cover the line ad, the taxi buttons, the visible variation button,
         * other candidates, the three tabs, the list with its route count and the header buttons.
         */
        fun sendResultLogs(
            fragment: NaviFragment,
            params: HashMap<String, String>?,
            hasLineAd: Boolean
        ) {
            val linkModules = CustomLogList<CustomLogMap>()
            if (hasLineAd) ScreenLogger.addLinkModules(
                "rslt",
                arrayOf("linead"), intArrayOf(0), null, linkModules
            )
            fragment.sendTaxiLogs(linkModules)
            // At most one variation module is added. It is read from the visibility that
            // setupRouteActions gave the two layouts, so setupRouteActions must have run first.
            if (fragment.binding!!.variationSearchLayout.visibility == View.VISIBLE) ScreenLogger.addLinkModules(
                "vrtn",
                arrayOf("vrtnsrh"), intArrayOf(0), null, linkModules
            )
            else if (fragment.binding!!.variationEndLayout.visibility == View.VISIBLE) ScreenLogger.addLinkModules(
                "vrtn",
                arrayOf("vrtnend"), intArrayOf(0), null, linkModules
            )

            when {
                // Uses the same test as updateUi's other-candidates row (not after-final,
                // duplicates among the query features), except that Syrorex is not checked here.
                !fragment.conditionData!!.afterFinal && (fragment.naviResult != null && fragment.naviResult!!.resultInfo != null && hasDuplicateStations(
                    fragment.naviResult!!.resultInfo.queryInfo?.features
                )) -> {
                    ScreenLogger.addLinkModules(
                        "tmchng",
                        arrayOf("other"), intArrayOf(0), null, linkModules
                    )
                }
            }
            // IntArray(size) gives a zero position for each of the three tab keys.
            ScreenLogger.addLinkModules(
                "tab",
                SORT_KEYS.toTypedArray(), IntArray(SORT_KEYS.size), null, linkModules
            )
            if (fragment.naviResult != null && !CollectionUtils.isEmpty(fragment.naviResult!!.features)) {
                ScreenLogger.addLinkModules(
                    "rslt",
                    arrayOf("list"),
                    intArrayOf(fragment.naviResult!!.features.size),
                    null,
                    linkModules
                )
            }

            when {
                // In variation mode only the shortcut is logged, since onCreateOptionsMenu adds
                // the my-route item only outside variation.
                fragment.conditionData!!.variation -> ScreenLogger.addLinkModules(
                    "header",
                    arrayOf("shrtct"), intArrayOf(0), null, linkModules
                )
                else -> {
                    ScreenLogger.addLinkModules(
                        "header",
                        arrayOf("myrt", "shrtct"), intArrayOf(0, 0), null, linkModules
                    )
                }
            }
            fragment.searchLogger!!.logView(params, linkModules)
        }

        /**
         * Counts the query features per role and returns true when any role appears more than
         * once; updateUi treats that as having other candidates. Example: features from, from, to
         * give countStart 2, so true; from, to and via at position 0 give counts of 1 each, so
         * false. Via positions other than 0 to 2 and unknown types are not counted.
         */
        fun hasDuplicateStations(featureList: List<ResultInfo.QueryInfo.Feature>?): Boolean {
            if (featureList == null || featureList.isEmpty()) return false
            var countStart = 0
            var countGoal = 0
            var countVia1 = 0
            var countVia2 = 0
            var countVia3 = 0

            for (feature in featureList) {
                when {
                    feature.type == "from" -> countStart++
                    feature.type == "to" -> countGoal++
                    feature.type == "via" && feature.position == 0 -> countVia1++
                    feature.type == "via" && feature.position == 1 -> countVia2++
                    feature.type == "via" && feature.position == 2 -> countVia3++
                }
            }

            return countStart > 1 || countGoal > 1 || countVia1 > 1 || countVia2 > 1 || countVia3 > 1
        }

        fun showError(fragment: NaviFragment, e: Throwable) {
            // Does nothing when there is no binding.
            if (fragment.binding == null || fragment.binding!!.loadingView == null) return
            // Hides every result widget and shows the error view. The view's back, login, research
            // and average-search buttons are wired to listeners bound to this fragment.
            fragment.binding!!.loadingView.visibility = View.GONE
            fragment.binding!!.preNextHeader.visibility = View.GONE
            fragment.binding!!.sortTab.visibility = View.GONE
            fragment.binding!!.routeList.visibility = View.GONE
            fragment.binding!!.searchButtons.visibility = View.GONE
            fragment.binding!!.searchError.visibility = View.VISIBLE
            fragment.binding!!.searchError.setOnClickBackListener(AlarmClickListener(fragment, 1))
            fragment.binding!!.searchError.setOnClickLoginListener(LoginAndSearchClickListener(fragment))
            fragment.binding!!.searchError.setOnClickResearchListener(ControlClickListener(fragment, 1))
            fragment.binding!!.searchError.setOnClickResearchInAverageListener(
                DialogClickListener(0, fragment)
            )
            val errorView = fragment.binding!!.searchError
            errorView.visibility = View.VISIBLE
            // The message is chosen by exception type, in this order: connection failure,
            // authentication failure, API failure with its own code, and anything else through
            // showError(null).
            val isConnectionError = e is ApiConnectionException
            val errorBinding = errorView.binding
            if (isConnectionError) {
                e.printStackTrace()
                errorBinding.subtitleText.text = ResourceTimeUtils.getString(R.string.confirm_gps_environment)
                errorBinding.priceText.visibility = View.VISIBLE
                errorBinding.rowLayout.visibility = View.VISIBLE
                errorBinding.actionButton.visibility = View.GONE
            } else if (e is YJDNAuthException) {
                e.printStackTrace()
                errorBinding.subtitleText.text = ResourceTimeUtils.getString(R.string.navi_auth_err_message)
                errorBinding.priceText.visibility = View.GONE
                errorBinding.rowLayout.visibility = View.GONE
                errorBinding.actionButton.visibility = View.VISIBLE
            } else if (e is ApiFailException) {
                e.printStackTrace()
                errorView.showError(e)
            } else {
                errorView.showError(null)
            }
            // Collects the label of each transport mode that the condition turns off. With all six
            // on, the list stays empty and no guidance is built.
            val excludeList = ArrayList<String>()
            fragment.conditionData?.run {
                if (!express) {
                    excludeList.add(ResourceTimeUtils.getString(R.string.check_bullet_train))
                }
                if (!superExpress) {
                    excludeList.add(ResourceTimeUtils.getString(R.string.check_toll_express))
                }
                if (!airplane) {
                    excludeList.add(ResourceTimeUtils.getString(R.string.check_airplane))
                }
                if (!highwayBus) {
                    excludeList.add(ResourceTimeUtils.getString(R.string.check_expressway_bus))
                }
                if (!localBus) {
                    excludeList.add(ResourceTimeUtils.getString(R.string.check_route_bus))
                }
                if (!ferry) {
                    excludeList.add(ResourceTimeUtils.getString(R.string.check_ferry))
                }
            }

            // Labels are joined with ・ into one guidance string; for example, express and ferry
            // turned off give two labels in a single text.
            val excludedGuidanceMessage = if (excludeList.isEmpty()) {
                null
            } else {
                val concat = excludeList.joinToString("・")
                ResourceTimeUtils.formatString(R.string.search_result_error_excluded_transport_guidance, concat)
            }
            // The guidance appears only for an ApiFailException with code 3900004 while some mode
            // is excluded. In every other case the title text is hidden.
            if (excludedGuidanceMessage != null &&
                (e as? ApiFailException)?.code == 3900004
            ) {
                fragment.binding!!.searchError.setGuidanceMessage(excludedGuidanceMessage)
            } else {
                fragment.binding!!.searchError.binding.titleText.visibility = View.GONE
            }

            // Rebuilding the menu now lets onCreateOptionsMenu see the visible error view, so it
            // adds no items.
            fragment.refreshOptionsMenu()
            // The taxi view and route actions are still set up on the error screen.
            // setupRouteActions returns at once when there is no answer.
            fragment.setupTaxiView()
            fragment.setupRouteActions()
            fragment.binding!!.root.post(DeferredLayoutRunnable(fragment, 0))
            // Syrorex screens send no error log and load no ad.
            if (!fragment.isSyrorexSetting) {
                // Error code for the log: the API code as text (3900004 becomes "3900004"), or
                // else connect, auth or other.
                val errCd = when (e) {
                    is ApiFailException -> e.code.toString()
                    is ApiConnectionException -> "connect"
                    is YJDNAuthException -> "auth"
                    else -> "other"
                }
                val params = HashMap<String, String>().apply {
                    put("err_cd", errCd)
                    // ins is 0 here, while buildLogParams puts 1 for a drawn list.
                    put("ins", "0")
                    putAll(ScreenLogger.conditionParams(fragment.conditionData))
                }
                fragment.addTaxiAppParams(params)
                // No line code is passed, but the params are non-null, so the ad request itself
                // runs.
                fragment.loadAd(null, params)
            }
            // After-final screens keep their own background even on error, and the after-final
            // view is hidden.
            if (fragment.conditionData!!.afterFinal) {
                val bgColor = ResourceTimeUtils.getColor(R.color.bg_search_result_syuuden)
                fragment.binding!!.scrollView.setBackgroundColor(bgColor)
                fragment.binding!!.afterFinalView.visibility = View.GONE
            }
        }

        /**
         * Reads alarmTime as the year in characters 0 to 3, the month in 4 to 5, the day in 6 to
         * 7, the hour in 8 to 9 and the minute from 10 to the end. It adds plusMinute and writes
         * the result into conditionData, which must be non-null. The month is shifted by one
         * because Calendar months start at 0. GregorianCalendar carries over, so 23:50 plus 15
         * becomes 00:05 of the next day, and month and year roll as needed. A shorter or
         * non-numeric string throws.
         */
        fun applyTimeOffset(alarmTime: String, conditionData: ConditionData?, plusMinute: Int) {
            val year = alarmTime.substring(0, 4).toInt()
            val month = alarmTime.substring(4, 6).toInt()
            val day = alarmTime.substring(6, 8).toInt()
            val hour = alarmTime.substring(8, 10).toInt()
            val minute = alarmTime.substring(10).toInt()
            val calendar = GregorianCalendar(year, month - 1, day, hour, minute)
            calendar.add(Calendar.MINUTE, plusMinute)
            conditionData!!.apply {
                this.year = calendar[Calendar.YEAR]
                this.month = calendar[Calendar.MONTH] + 1
                this.day = calendar[Calendar.DATE]
                this.hour = calendar[Calendar.HOUR_OF_DAY]
                this.minite = calendar[Calendar.MINUTE]
            }
        }

        @JvmStatic
        fun sendNearMeLog(fragment: NaviFragment) {
            if (fragment.searchLogger != null) {
                val linkModules = CustomLogList<CustomLogMap>()
                ScreenLogger.addLinkModules(
                    "btn",
                    arrayOf("nearmev"), intArrayOf(0), null, linkModules
                )
                fragment.searchLogger!!.logView(null, linkModules)
            }
        }

        /**
         * Copies only the station names. updateUi uses the resulting lists to decide whether the
         * start or the goal has several candidates.
         */
        fun toStationPoints(list: ArrayList<NaviSearchData.NaviPointData>): ArrayList<StationPoint> {
            val points = ArrayList<StationPoint>(list.size)
            for (data in list) {
                val point = StationPoint()
                point.stationName = data.stationName
                points.add(point)
            }
            return points
        }

        /**
         * Fade-in and slide-up animation for result parts. The start offset grows by 15 ms per
         * route. The slide distance is count*230/4 in integer math, capped at 230. Example: 3
         * routes start 172 px below after 45 ms; 6 routes start 230 px below after 90 ms.
         */
        fun createResultAnimation(count: Int): AnimationSet {
            val set = AnimationSet(true)
            val fromY = if (count > 4) 230f else (count * 230 / 4).toFloat()
            val alpha = AlphaAnimation(0f, 1f)
            val translate = TranslateAnimation(0f, 0f, fromY, 0f)
            set.addAnimation(alpha)
            set.addAnimation(translate)
            set.duration = 120L
            set.interpolator = FastOutSlowInInterpolator()
            set.startOffset = (count * 15).toLong()
            return set
        }

        /**
         * Stores both conditions as strings from toString, and onCreate parses them back with
         * Gson, so toString must produce JSON those classes can be read from. A first answer is
         * not passed here; it goes through pendingNaviData.
         */
        fun newInstance(
            clientSearchCondition: ClientSearchCondition,
            conditionData: ConditionData,
            fromBrowser: Boolean = false,
            isSyrorexSetting: Boolean = false,
            placeholderBucket: String? = null
        ): NaviFragment {
            val fragment = NaviFragment()
            val bundle = Bundle()
            bundle.putString("KEY_SEARCH_CONDITIONS", conditionData.toString())
            bundle.putString("KEY_CLIENT_CONDITIONS", clientSearchCondition.toString())
            bundle.putBoolean("KEY_FROM_BROWSER", fromBrowser)
            bundle.putBoolean("KEY_IS_SYROREX_SETTING", isSyrorexSetting)
            bundle.putString("KEY_PLACEHOLDER_BUCKET", placeholderBucket)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Without a condition the fragment gets no arguments, so onCreate leaves every field at
         * its default. Otherwise only the specify flag is copied into a fresh client condition.
         */
        fun createInstance(conditionData: ConditionData?): NaviFragment {
            if (conditionData == null) {
                return NaviFragment()
            }
            val condition = ClientSearchCondition()
            condition.isSpecifySearch = conditionData.isSpecify
            return newInstance(condition, conditionData, false, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments == null) {
            return
        }
        placeholderBucket = requireArguments().getString("KEY_PLACEHOLDER_BUCKET")
        fromBrowser = requireArguments().getBoolean("KEY_FROM_BROWSER", false)
        isSyrorexSetting = requireArguments().getBoolean("KEY_IS_SYROREX_SETTING", false)
        val gson = GsonProvider.gson
        val data = gson.fromJson(
            requireArguments().getString("KEY_SEARCH_CONDITIONS"),
            ConditionData::class.java
        )
        conditionData = data
        if (data == null) {
            return
        }
        // directSearchType picks the starting sort: 1 gives time (0), 2 gives transfer (2) and 3
        // gives fare (1). Any other value keeps the sort from the condition.
        when (data.directSearchType) {
            3 -> data.sort = 1
            2 -> data.sort = 2
            1 -> data.sort = 0
        }
        clientConditions = gson.fromJson(
            requireArguments().getString("KEY_CLIENT_CONDITIONS"),
            ClientSearchCondition::class.java
        )
        // newInstance sets no result id, so this stays null unless the caller adds KEY_RESULT_ID.
        resultId = requireArguments().getString("KEY_RESULT_ID")
        // Takes the handed-over answer and clears the static field at once, so a second fragment
        // cannot pick up the same answer.
        val pending = pendingNaviData
        naviResult = pending
        pendingNaviData = null
        if (pending == null) {
            return
        }

        // Seeds the sort caches and the pre/next key for indicator 0 with the handed-over answer,
        // so switching back to this sort needs no new search.
        dictionaryMap = NaviDataUtils.buildStationMap(pending.dictionary)
        naviResultsBySort.put(data.sort, naviResult)
        resultIdsBySort.put(data.sort, resultId)
        preNextSearchKeys[0] = arrayOf(
            data.getDate(),
            data.type.toString()
        )
    }

    /**
     * Serializable holder for one station name, built by toStationPoints.
     */
    class StationPoint : Serializable {
        var stationName: String? = null
    }

    /**
     * Hides the taxi view on Syrorex screens. Otherwise it gives the view a listener whose getters
     * read the fragment's fields on each call, so later changes to the condition and the answer
     * are seen without registering again.
     */
    fun setupTaxiView() {
        if (isSyrorexSetting) {
            binding!!.taxiView.visibility = View.GONE
            return
        }
        binding!!.taxiView.setListener(object : TaxiView.TaxiViewListener {
            override val condition: ConditionData?
                get() = conditionData

            override val naviSearchResult: NaviData?
                get() = naviResult

            // Kept so that the data survives state saving and is fed back through initView.
            override fun onDataFetched(viewData: TaxiViewData) {
                taxiViewData = viewData
            }

            override fun onTaxiAppCallBtnClick(appName: String) {
                searchLogger!!.logClick("btn", appName, "0")
            }

            // Sends the taxi buttons as a separate view log when a logger exists and sendTaxiLogs
            // added something.
            override fun sendTaxiAppViewLog() {
                if (searchLogger == null) return
                val linkModules = CustomLogList<CustomLogMap>()
                sendTaxiLogs(linkModules)
                if (!linkModules.isEmpty()) {
                    searchLogger!!.logView(null, linkModules)
                }
            }
        })
        binding!!.taxiView.initView(taxiViewData)
    }

    /**
     * Chooses which variation button to show from the first route's first and last edges. Nothing
     * changes when there is no answer or when either end station is not found in dictionaryMap.
     * Both layouts are hidden on after-final, Syrorex or error screens.
     */
    fun setupRouteActions() {
        if (naviResult == null) {
            return
        }
        if (conditionData!!.afterFinal || isSyrorexSetting || isSearchError) {
            binding!!.variationSearchLayout.visibility = View.GONE
            binding!!.variationEndLayout.visibility = View.GONE
            return
        }
        val edges = naviResult!!.features[0].routeInfo.edges
        val start = NaviRouteUtils.getStation(
            "Start",
            edges[0],
            dictionaryMap
        )
        val end = NaviRouteUtils.getStation(
            "End",
            edges[edges.size - 1],
            dictionaryMap
        )
        if (start == null || end == null) {
            return
        }
        // In variation mode only the end button shows. Otherwise the search button shows unless
        // both ends are landmark or walk points; for example, a landmark start with a walk goal
        // hides it.
        if (conditionData!!.variation) {
            binding!!.variationSearchLayout.visibility = View.GONE
            binding!!.variationEndLayout.visibility = View.VISIBLE
            binding!!.variationEndButton.setOnClickListener(MultiActionClickListener(this, 0))
        } else {
            binding!!.variationEndLayout.visibility = View.GONE
            if ((start.isLandmark() || start.isWalk()) && (end.isWalk() || end.isLandmark())) {
                binding!!.variationSearchLayout.visibility = View.GONE
            } else {
                binding!!.variationSearchLayout.visibility = View.VISIBLE
                binding!!.variationSearchButton.setOnClickListener(
                    ToggleClickListener(this, 0)
                )
            }
        }
    }

    /**
     * Draws the screen from conditionData and naviResult. It sets the header and buttons, then the
     * title, detour lines and sort tab. With no answer it stops there, either to ask for the
     * location or to start a search whose callback comes back here. With an answer it fills in the
     * taxi view, variation buttons, ads, list builder, after-final view, candidates, eco hint and
     * near-me, then hides the loading view. refresh turns on the entry animations.
     */
    fun updateUi(refresh: Boolean) {
        if (binding == null || binding!!.searchError == null) {
            return
        }
        refreshOptionsMenu()
        binding!!.searchError.visibility = View.GONE

        if (isSyrorexSetting) {
            binding!!.preNextHeader.visibility = View.GONE
            binding!!.searchButtons.visibility = View.GONE
        } else {
            binding!!.preNextHeader.visibility = View.VISIBLE
            binding!!.searchButtons.visibility = View.VISIBLE
            if (naviResult != null) {
                val headerCondition = conditionData
                // The header type is chosen in this order: average search, after final train,
                // final train (type 2), and otherwise normal.
                val isAverageSearch = DateUtils.isAverageSearch(headerCondition, naviResult!!.resultInfo)
                val headerType = when {
                    isAverageSearch -> PreNextHeaderView.HeaderType.AVERAGE_SEARCH
                    headerCondition!!.afterFinal -> PreNextHeaderView.HeaderType.FINAL_AFTER_TRAIN
                    headerCondition.type == 2 -> PreNextHeaderView.HeaderType.FINAL_TRAIN
                    else -> PreNextHeaderView.HeaderType.NORMAL_SEARCH
                }
                // For after-final results whose last arrival hour (characters 8 and 9 of
                // arrivalDatetime) is 4 or later, the near-me and taxi views are moved to sit
                // right after the header. An hour of 05 moves them; 01 leaves them in place.
                if (headerType == PreNextHeaderView.HeaderType.FINAL_AFTER_TRAIN) {
                    val lastEdges = naviResult!!.features[0].routeInfo.edges
                    val arrivalDatetime = lastEdges[lastEdges.size - 1].property.arrivalDatetime!!
                    if (arrivalDatetime.substring(8, 10).toInt() >= 4) {
                        binding!!.contentContainer.removeView(binding!!.taxiView)
                        binding!!.contentContainer.removeView(binding!!.nearMeView)
                        val index = binding!!.contentContainer.indexOfChild(binding!!.preNextHeader)
                        binding!!.contentContainer.addView(binding!!.nearMeView, index + 1)
                        binding!!.contentContainer.addView(binding!!.taxiView, index + 2)
                    }
                }

                binding!!.preNextHeader.update(conditionData!!, naviResult!!.resultInfo)
                // Parses the answer again to mark the start and goal as candidates. A flag becomes
                // true when the list's first name is present and the list holds more than one
                // station. A JSON error leaves both flags unchanged.
                val parser = NaviSearchDataParser()
                var naviSearchData: NaviSearchData?
                try {
                    if (naviResult != null) {
                        parser.parse(JSONObject(naviResult.toString()))
                        naviSearchData = NaviSearchDataParser.result
                    } else {
                        naviSearchData = null
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    naviSearchData = null
                }

                naviSearchData?.run {
                    val startList = startStationList
                    val goalList = goalStationList
                    val goal = toStationPoints(goalList!!)
                    val start = toStationPoints(startList!!)

                    if (start[0].stationName != null && startList.size > 1)
                        conditionData!!.startCandidate = true
                    else
                        conditionData!!.startCandidate = false

                    if (goal[0].stationName != null && goalList.size > 1) {
                        conditionData!!.goalCandidate = true
                    } else
                        conditionData!!.goalCandidate = false
                }
            } else {
                binding!!.preNextHeader.update(conditionData!!, null)
            }
        }
        binding!!.sortTab.visibility = View.VISIBLE
        binding!!.routeList.visibility = View.VISIBLE

        // The title reads start, arrow, via names, arrow, goal, with the 候補 prefix on each end
        // that has candidates. With no via text only one arrow is used. Nothing is set when either
        // name is missing.
        val titleCondition = conditionData!!
        val startName = titleCondition.startName
        val goalName = titleCondition.goalName
        val viaText = TextUtil.joinVia(
            ResourceTimeUtils.getString(R.string.label_double_right_arrow),
            titleCondition.viaName
        )
        if (startName != null && goalName != null) {
            val startLabel = if (titleCondition.startCandidate) "候補: " + startName else startName
            val goalLabel = if (titleCondition.goalCandidate) "候補: " + goalName else goalName
            val startPart = startLabel + " " + ResourceTimeUtils.getString(R.string.label_double_right_arrow)
            val routePart = if (viaText != null && viaText.length > 0)
                startPart + viaText + ResourceTimeUtils.getString(R.string.label_double_right_arrow)
            else
                startPart
            binding!!.routeTitle.titleText.text = routePart + " " + goalLabel
        }

        binding!!.detourLineView.setConditionData(conditionData!!, false)

        val sortCondition = conditionData
        val sortTab = binding!!.sortTab
        // After-final screens have no sort tab. Otherwise the old selection is cleared and the tab
        // matching sort is selected: 1 fare, 2 transfer, anything else time.
        if (sortCondition!!.afterFinal) {
            sortTab.visibility = View.GONE
        } else {
            sortTab.selectedTab.isSelected = false
            val tabs = sortTab.binding
            val selected = when (sortCondition.sort) {
                1 -> tabs.fareTab
                2 -> tabs.transferTab
                else -> tabs.timeTab
            }
            sortTab.selectedTab = selected
            selected.isSelected = true
            sortTab.visibility = View.VISIBLE
        }

        updateRefreshState()
        binding!!.scrollView.smoothScrollTo(0, 0)
        if (conditionData!!.afterFinal) {
            val bgColor = ResourceTimeUtils.getColor(
                R.color.bg_search_result_syuuden
            )
            binding!!.scrollView.setBackgroundColor(bgColor)
        }
        // With no answer, a departure that is empty or equal to the current-location label asks
        // for the location instead of searching, unless locationSetting is -1 or -2.
        if (naviResult == null && locationSetting != -2 && locationSetting != -1 &&
            (TextUtils.isEmpty(conditionData!!.getFrom()) ||
                    conditionData!!.getFrom() == ResourceTimeUtils.getString(R.string.label_here))
        ) {
            requestLocation()
            return
        }
        // && binds first: search when there is no answer, or when an after-final search ended in
        // an error.
        if (naviResult == null || conditionData!!.afterFinal && isSearchError) {
            startSearch(true)
            return
        }
        setupTaxiView()
        setupRouteActions()
        // Posted to the root view, so it runs on the main thread after the current pass.
        binding!!.root.post(DeferredLayoutRunnable(this, 0))
        val params = buildLogParams(naviResult)

        // 最初の徒歩・乗換以外の区間の路線コード
        var lineCode: String? = null
        // Looks only at the first qualifying edge of the first route. If that edge has no line
        // pattern, lineCode stays null and the loop still ends there.
        val features = naviResult!!.features
        if (!features.isEmpty()) {
            val firstEdges = features[0].routeInfo.edges
            if (!CollectionUtils.isEmpty(firstEdges)) {
                for (edge in firstEdges) {
                    val traffic = edge.property.traffic
                    if (traffic == 16 || traffic == 128) continue
                    if (!CollectionUtils.isEmpty(edge.property.linePattern)) {
                        lineCode = edge.property.linePattern[0].code
                    }
                    break
                }
            }
        }
        loadAd(lineCode, params)
        // Memo searches and Syrorex screens count as not logged in for the list builder.
        val isLogin = !clientConditions!!.isMemo && !isSyrorexSetting
        viewModel!!
        val naviTerCallback = SearchResultListBuilder(this, refresh, isLogin)
        // Online, the builder runs when the subscription answers; offline, it runs at once with
        // null, so the list is built either way.
        val cm = TransitApplication.getInstance()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkInfo = cm.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            MfnSubscriber.subscribe(
                "mfn_70151",
                ItemSelectCallback(naviTerCallback)
            )
        } else {
            ItemSelectCallback(naviTerCallback).onValue(null)
        }

        // The after-final button shows only for a final-train search (type 2) that is not itself
        // after-final and whose answer does not force an average search.
        if (!conditionData!!.afterFinal && conditionData!!.type == 2 &&
            (naviResult!!.resultInfo == null || "True" != naviResult!!.resultInfo.forceAverageSearch)
        ) {
            binding!!.afterFinalView.visibility = View.VISIBLE
            if (refresh) binding!!.afterFinalView.startAnimation(
                createResultAnimation(
                    naviResult!!.features.size
                )
            )
        } else {
            binding!!.afterFinalView.visibility = View.GONE
        }
        if (refresh) {
            binding!!.searchButtons.startAnimation(
                createResultAnimation(
                    naviResult!!.features.size
                )
            )
        }

        val queryInfo = naviResult!!.resultInfo.queryInfo
        val featureList: List<ResultInfo.QueryInfo.Feature>? = queryInfo?.features

        // Several candidates for any role show the other-candidates row and make the route title
        // open the candidate list.
        if (!isSyrorexSetting && !conditionData!!.afterFinal && hasDuplicateStations(
                featureList
            )
        ) {
            binding!!.otherCandidates.visibility = View.VISIBLE
            binding!!.routeTitle.setCandidatesVisible(true)
            binding!!.routeTitle.setOnClickListener(
                NaviClickHandler(
                    this,
                    1
                )
            )
        } else {
            binding!!.otherCandidates.visibility = View.GONE
            binding!!.routeTitle.setCandidatesVisible(false)
        }
        if (!isSyrorexSetting) {
            // The eco hint shows once. While the flag is still true and some route is marked best
            // for CO2, the flag is written false and the hint becomes visible.
            context?.getSharedPreferences(
                ResourceTimeUtils.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE
            )?.run {
                val needsShow = getBoolean(
                    ResourceTimeUtils.getString(R.string.eco_introduction_needs_show),
                    true
                )
                if (needsShow) {
                    val hasEcoRoute = naviResult!!.features
                        .any { it.routeInfo.property.bestCO2Utilisation == true }
                    if (hasEcoRoute) {
                        SharedPreferencesHelper.writer.putPreferenceValue(
                            false,
                            ResourceTimeUtils.getString(R.string.eco_introduction_needs_show)
                        )
                        binding!!.ecoIntroduction.visibility = View.VISIBLE
                    }
                }
            }
        }
        // The near-me lookup gets its station codes from getStationCode, fallbacks included, and
        // the parsed coordinates of the first route's two ends. lifecycleScope cancels it when the
        // lifecycle ends.
        if (!isSyrorexSetting) {
            val naviResultFeature = naviResult!!.features[0]
            val edges = naviResultFeature.routeInfo.edges
            val startStationCode: String? = getStationCode(
                "Start",
                edges[0]
            )
            val endStationCode: String? = getStationCode(
                "End",
                edges[edges.size - 1]
            )
            val startCoodStr = NaviRouteUtils.getStartStationCoordinates(
                naviResultFeature,
                dictionaryMap
            )
            val srartCoodObj =
                CoordinatesParser.parse(startCoodStr)
            val endCoodStr = NaviRouteUtils.getEndStationCoordinates(
                naviResultFeature,
                dictionaryMap
            )
            val endCoodObj =
                CoordinatesParser.parse(endCoodStr)

            lifecycleScope.launch {
                NotifyNearMeCoroutine(
                    this@NaviFragment, startStationCode,
                    endStationCode, srartCoodObj,
                    endCoodObj
                ).run()
            }
        }

        // Hidden last, once everything above is in place.
        binding!!.loadingView.visibility = View.GONE
    }

    /**
     * Pull-to-refresh is off on Syrorex screens, and also when the condition has an IR filter
     * while the user is logged out. Otherwise the pull distance is the smaller of 17 percent of
     * the screen height and 1500 dp. Example: a screen 2400 px high at density 3 gives min(408,
     * 4500) = 408 px.
     */
    fun updateRefreshState() {
        if (isSyrorexSetting) {
            binding!!.swipeRefresh.isEnabled = false
            return
        }
        if (ConditionUtil.hasIrFilter(conditionData) && !YJLoginUtil.isLoggedIn()) {
            binding!!.swipeRefresh.isEnabled = false
        } else {
            val app: TransitApplication = TransitApplication.getInstance()
            val screenHeight: Int = app.resources.displayMetrics.heightPixels
            val offsetToTrigger =
                (screenHeight * 0.17f).toDouble()
            val density: Float = app.resources.displayMetrics.density
            val offsetMax =
                (1500 * density).toDouble()
            val distanceToTriggerSync = Math.min(offsetToTrigger, offsetMax).toInt()
            binding!!.swipeRefresh.setDistanceToTriggerSync(distanceToTriggerSync)
            binding!!.swipeRefresh.isEnabled = true
        }

        // The research button follows the same IR filter and login rule.
        val condition = conditionData!!
        binding!!.run {
            searchButtons.run {
                if (ConditionUtil.hasIrFilter(condition) && !YJLoginUtil.isLoggedIn()) {
                    researchButton.visibility = View.GONE
                } else {
                    researchButton.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Looks up the start or end station of an edge in a map rebuilt from naviResult, which must be
     * non-null. When the code is null or empty on an after-final or variation search, it returns
     * the client condition's pre-search code instead, or null for any other type. Otherwise it
     * returns the candidate's code as it is, including an empty string.
     */
    fun getStationCode(type: String, edge: Feature.RouteInfo.Edge): String? {
        val candidate = NaviRouteUtils.getStation(
            type,
            edge,
            NaviDataUtils.buildStationMap(naviResult!!.dictionary)
        )
        val stationCode: String? = candidate?.stationCode
        if (stationCode == null || stationCode.isEmpty()) {
            if (conditionData != null && conditionData!!.afterFinal
                || conditionData != null && conditionData!!.variation
            ) {
                if (type == "Start") {
                    return clientConditions?.preSearchStartStationCode
                }
                if (type == "End") {
                    if (clientConditions != null) {
                        return clientConditions!!.preSearchGoalStationCode
                    }
                }
                return null
            }
        }
        return candidate?.stationCode
    }

    /**
     * Starts a location request. A result of 0 disables touches, as startSearch does, and a
     * refusal stores its code in locationSetting for onResume to check.
     */
    fun requestLocation() {
        val permissionCallback =
            GpsLocationSubscriber(this)
        val deniedCallback = object : LocationPermission.PermissionResultListener {
            override fun onPermissionResult(resultCode: Int) {
                locationSetting = resultCode
            }
        }
        val result: Int = LocationPermission.subscribeLocation(
            requireActivity(),
            disposables,
            requestCalls,
            permissionCallback, deniedCallback
        )
        if (result == 0) {
            disableTouchesSilently()
        }
    }

    /**
     * Opens a new list for the same route at the current time. It works on clones, so this
     * screen's conditions stay untouched. Type 99 goes into the new condition, and startSearch
     * stores it as 1 in history. Memo flags are cleared, so the new list's updateUi passes isLogin
     * as true.
     */
    fun researchWithCurrentTime() {
        val data = conditionData!!.clone()
        data.disableAfterFinalSrch()
        data.updateCurrentDateTime()
        data.type = 99
        data.resetBillingParam()
        val condition = clientConditions!!.clone()
        condition.isMemo = false
        condition.isRouteMemo = false
        BaseFragment.postCategoryEvent(newInstance(condition, data))
    }

    /**
     * Builds the view log parameters for an answer, which must be non-null and hold at least one
     * route. Condition parameters go in first and the answer's pairs last, so the answer's value
     * wins for any key they share. When the first route has no edges or the answer cannot be
     * parsed, only the result count and the via pairs are added, without taxi or station pairs.
     */
    fun buildLogParams(naviData: NaviData?): HashMap<String, String> {
        return HashMap<String, String>().apply {

            val isExistFrom =
                clientConditions != null && !TextUtils.isEmpty(clientConditions!!.goalAddress)
            if (isExistFrom) {
                put("to_nm_pr", clientConditions!!.goalAddress)
            }

            putAll(ScreenLogger.conditionParams(conditionData))

            val data = naviData!!
            val tPairs = HashMap<String, String>()

            if (!TextUtils.isEmpty(data.resultInfo.count)) {
                tPairs.put("rslt_num", data.resultInfo.count)
            }

            val edges = data.features[0].routeInfo.edges

            val stationMap = NaviDataUtils.buildStationMap(data.dictionary)

            var naviSearchData: NaviSearchData?
            try {
                val parser = NaviSearchDataParser()
                parser.parse(JSONObject(data.toString()))
                naviSearchData = NaviSearchDataParser.result
            } catch (e: JSONException) {
                e.printStackTrace()
                naviSearchData = null
            }

            naviSearchData?.run { tPairs.putAll(ScreenLogger.viaParams(this)) }

            if (edges == null || edges.isEmpty() || naviSearchData == null) {
                putAll(tPairs)
                return@apply
            }
            val edgeCount = edges.size

            val startStation = NaviRouteUtils.getStation(
                "Start",
                edges[0],
                stationMap
            )
            val endStation = NaviRouteUtils.getStation(
                "End",
                edges[edgeCount - 1],
                stationMap
            )

            tPairs.putAll(
                ScreenLogger.edgeParams(
                    edges,
                    startStation,
                    endStation,
                    "line_nmf"
                )
            )

            placeholderBucket?.run {
                tPairs["in_ph"] = when (this) {
                    "1" -> {
                        "ph_1"
                    }
                    "2" -> {
                        "ph_2"
                    }
                    "3" -> {
                        "ph_3"
                    }
                    else -> {
                        "ph_4"
                    }
                }
            }

            // from_gl and to_gl carry the station types, and query is the end station's name when
            // it has one.
            if (startStation != null) {
                tPairs.put("from_gl", StationTypeKt.stationType(startStation))
            }
            if (endStation != null) {
                tPairs.put("to_gl", StationTypeKt.stationType(endStation))
            }

            if (endStation != null && !TextUtils.isEmpty(endStation.name)) {
                tPairs.put("query", endStation.name)
            }

            tPairs["ins"] = "1"

            // rstrcflg is 1 when any route has at least one restriction.
            val isExistRest = data.features.any {
                NaviRouteUtils.getRestrictionCount(it) > 0
            }
            tPairs["rstrcflg"] = if (isExistRest) "1" else "0"

            addTaxiAppParams(tPairs)
            putAll(tPairs)
        }
    }

    /**
     * Adds 1 or 0 for each of three taxi apps, by whether the app is installed. It also adds
     * lastflg: 2 after the final train, 1 for a final-train search (type 2) and 0 otherwise.
     * conditionData must be set.
     */
    fun addTaxiAppParams(originalMap: HashMap<String, String>) {
        originalMap.apply {
            put(
                "jptaxiap",
                if (DateUtils.isAppInstalled(ResourceTimeUtils.getString(R.string.app_pkg_name_gotaxi)))
                    "1" else "0"
            )
            put(
                "didiap",
                if (DateUtils.isAppInstalled(ResourceTimeUtils.getString(R.string.app_pkg_name_didi)))
                    "1" else "0"
            )
            put(
                "srideap",
                if (DateUtils.isAppInstalled(ResourceTimeUtils.getString(R.string.app_pkg_name_sride)))
                    "1" else "0"
            )
            if (conditionData!!.afterFinal) {
                put("lastflg", "2")
            } else if (conditionData!!.type == 2) {
                put("lastflg", "1")
            } else {
                put("lastflg", "0")
            }
        }
    }

    /**
     * Adds the taxi button module. It adds nothing when the taxi view is hidden or not within 25;
     * otherwise it adds cljptaxi, plus cldidi and clsride when those buttons show. An empty array
     * is still passed on.
     */
    fun sendTaxiLogs(linkModules: CustomLogList<CustomLogMap>) {
        val slk = ArrayList<String>()
        if (binding!!.taxiView.visibility == View.VISIBLE) {
            if (binding!!.taxiView.isDistanceWithin25) {
                slk.add("cljptaxi")
                if (binding!!.taxiView.isVisibleDiDi) {
                    slk.add("cldidi")
                }
                if (binding!!.taxiView.isVisibleSride) {
                    slk.add("clsride")
                }
            }
        }
        val size = slk.size
        ScreenLogger.addLinkModules("btn", slk.toTypedArray(), IntArray(size), null, linkModules)
    }

    /**
     * Opens the route pages on the tapped route. The result goes through the tab's static field,
     * the rest through the arguments.
     */
    fun openResultTab(index: Int, melribex: ArrayList<Int>?, congestion: ArrayList<Int>?) {
        val bundle = Bundle()
        bundle.putSerializable("KEY_SEARCH_CONDITIONS", conditionData)
        bundle.putSerializable("KEY_UP_CONDITIONS", conditionData)
        bundle.putSerializable("KEY_CLIENT_CONDITIONS", clientConditions)
        bundle.putString("KEY_RESULT_ID", resultId)
        bundle.putInt("KEY_INDEX", index)
        bundle.putIntegerArrayList("KEY_MELRIBEX", melribex)
        bundle.putIntegerArrayList("KEY_CONGESTION", congestion)
        bundle.putBoolean("KEY_IS_SYROREX_SETTING", isSyrorexSetting)
        // Set just before posting; the tab fragment picks the answer up from this static field.
        SearchResultTabFragment.pendingNaviData = naviResult
        BaseFragment.postCategoryEvent(SearchResultTabFragment().apply { arguments = bundle })
    }

    /**
     * Opens the candidate list from the parsed start, goal and via station lists. If the answer
     * cannot be parsed, nothing opens.
     */
    fun openStationSelection() {
        var naviSearchData: NaviSearchData?
        try {
            val parser = NaviSearchDataParser()
            parser.parse(JSONObject(naviResult.toString()))
            naviSearchData = NaviSearchDataParser.result
        } catch (e: JSONException) {
            e.printStackTrace()
            naviSearchData = null
        }
        if (naviSearchData == null) {
            return
        }

        val conditionString = conditionData.toString()
        val start = naviSearchData.startStationList
        val goal = naviSearchData.goalStationList
        val via = naviSearchData.viaStationList
        val fragment = OtherCandidatesFragment()
        val bundle = Bundle()
        bundle.putString("KEY_SEARCH_CONDITIONS", conditionString)
        bundle.putSerializable("KEY_START_LIST", OtherCandidatesFragment.toCandidateList(start))
        bundle.putSerializable("KEY_GOAL_LIST", OtherCandidatesFragment.toCandidateList(goal))
        bundle.putSerializable("KEY_VIA_LIST", OtherCandidatesFragment.toCandidateList(via))
        fragment.arguments = bundle
        BaseFragment.postCategoryEvent(fragment)
    }

    /**
     * Loads the rail ad and sets up the bottom ad. A null clientKeyword only shows the rail ad's
     * loading state, which is how onStart and startSearch hold the slot until an answer is drawn.
     * The request itself needs searchLogger to be set.
     */
    fun loadAd(stationCode: String?, clientKeyword: HashMap<String, String>?) {
        // Syrorex screens never show ads.
        if (isSyrorexSetting) {
            return
        }

        val railAd = binding!!.railAd
        railAdView = railAd

        if (clientKeyword == null) {
            railAd.showLoading(true)
            return
        }

        if (searchLogger != null) {

            if (adManager == null) {
                adManager = SearchResultListBottomAdManager(requireContext())
            }
            // With no line code, the keyword targeting is empty.
            val keyword = stationCode ?: ""
            val view = railAdView!!
            val routeTitle = binding!!.routeTitle
            val logger = searchLogger!!
            // The fallback runs when the ad cannot be requested, that is offline or while the
            // screen is not unlocked; RailAdListener also receives it.
            val fallback = SearchResultArgs(this, clientKeyword)
            val cm = TransitApplication
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val networkInfo = cm.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                if (!ScreenLogger.isScreenUnlocked()) {
                    fallback.run()
                } else {
                    view.routeTitleView = routeTitle
                    view.showLoading(true)
                    // Old ads are destroyed before a new client replaces nativeAdClient.
                    view.destroyAds()
                    val adContext = view.context
                    if (adContext != null) {
                        view.nativeAdClient = AdLoader(adContext, "AD_UNIT_ID_PLACEHOLDER")
                        AdClientConfig.isRequested = false
                        // Logged-in users send their access token; when logged out, the token is
                        // set to null.
                        if (YJLoginUtil.isLoggedIn()) {
                            val token = YJLoginUtil.getToken(adContext)
                            if (token != null) {
                                view.nativeAdClient!!.accessToken = token.accessToken
                            }
                        } else {
                            view.nativeAdClient!!.accessToken = null
                        }
                        view.nativeAdClient!!.adListener = RailAdListener(view, logger, fallback)
                        view.nativeAdClient!!.addTargeting("keyword", keyword)
                        view.nativeAdClient!!.deviceType = if (r3_2.b(adContext)) 1 else 0
                        view.nativeAdClient!!.startRequest()
                    }
                }
            } else {
                // Offline, the rail ad is hidden before the fallback runs.
                view.binding.root.visibility = View.GONE
                fallback.run()
            }

            // The bottom ad is set up separately from the rail ad. It waits for the request's answer
            // (the callback moves it to requesting) when connected and unlocked, and with no ad otherwise.
            val adLayout = binding!!.searchResultListBottomAdLayout
            binding!!.bottomAdView.run {
                // Cleared before reuse, since loadAd with params runs on every draw and every
                // error.
                clear()
                isSyrorexSetting = false
                this.adLayout = adLayout
                val bottomAdManager = adManager!!
                val bottomCm = TransitApplication
                    .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                val bottomNetworkInfo = bottomCm.activeNetworkInfo
                val isConnected = bottomNetworkInfo != null && bottomNetworkInfo.isConnected
                val state = bottomAdManager.state
                if (isConnected && ScreenLogger.isScreenUnlocked()) {
                    state.value = SearchResultListBottomAdManager.EmptyState
                    MfnSubscriber.subscribe("mfn_28932", BottomAdSubscriber(bottomAdManager))
                } else {
                    state.value = SearchResultListBottomAdManager.NoAdState
                }
            }
        }
    }

    /**
     * Switches variation mode and searches again. The current start and goal codes become the
     * pre-search codes that getStationCode falls back to. Cached answers are dropped, a fresh
     * logger is created, and its page view is sent before the search starts.
     */
    fun toggleVariation(isVariation: Boolean) {
        binding!!.scrollView.smoothScrollTo(0, 0)
        conditionData!!.setVariation(isVariation)
        val client = clientConditions
        if (client != null) client.preSearchStartStationCode =
            conditionData?.startCode
        if (client != null) client.preSearchGoalStationCode =
            conditionData?.goalCode
        naviResultsBySort.clear()
        val link = if (isVariation) "vrtnsrh" else "vrtnend"
        searchLogger!!.logClick("vrtn", link, "0")
        searchLogger = ScreenLogger(activity, PageViewParam.listSearchRoute)
        searchLogger!!.logPageView()
        startSearch(false)
    }

    /**
     * Only RESULT_OK (-1) is handled. The my-route request code deletes a route by the returned
     * count, and the search-result code hands the Syrorex name up and ends the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (-1 != resultCode) {
            return
        }
        if (ResourceTimeUtils.getInteger(R.integer.req_code_for_myroute) == requestCode) {
            val count = data!!.getIntExtra(getString(R.string.key_result_count), 0)
            MyRouteRegister(disposables, this, false).deleteMyRoute(count, conditionData!!)
        } else if (ResourceTimeUtils.getInteger(R.integer.req_code_for_search_result) == requestCode
            && data != null
        ) {
            val intent = Intent()
            intent.putExtra(
                getString(R.string.key_search_syrorex_name),
                data.getStringExtra(getString(R.string.key_search_syrorex_name))
            )
            requireActivity().setResult(-1, intent)
            requireActivity().finish()
        }
    }

    /**
     * Removes both items first, so building the menu again does not add them twice. No items
     * appear on Syrorex or error screens. Otherwise the my-route item (id 0) appears only outside
     * variation and the shortcut (id 1) always appears. These ids match onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.removeItem(0)
        menu.removeItem(1)
        if (isSyrorexSetting) {
            return
        }
        if (binding!!.searchError.visibility == View.VISIBLE) {
            // エラー画面時はメニューの表示を行わない
            return
        }
        if (conditionData != null && !conditionData!!.variation) {
            menu.add(
                0,
                0,
                0,
                getString(R.string.label_search_result_myroute)
            ).setIcon(R.drawable.btn_addroute)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        menu.add(
            0,
            1,
            1,
            getString(R.string.label_menu_result_list_shortcut)
        ).setIcon(R.drawable.btn_shortcut).setShowAsAction(
            MenuItem.SHOW_AS_ACTION_IF_ROOM
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the caller attaches the returned root.
        binding = DataBindingUtil.inflate<FragmentSearchResultListBinding>(
            inflater,
            R.layout.fragment_search_result_list,
            null,
            false
        )
        if (isSyrorexSetting) {
            setActionBarTitleRes(R.string.label_syrorex_search_result)
        } else {
            setActionBarTitleRes(R.string.search_result_title)
            setHomeAsUpIcon(R.drawable.icn_toolbar_transit_back)
        }
        // Tapping a route opens the route pages at that position, carrying its extra lists.
        binding!!.routeList.setOnItemClickListener { position, melribex, congestion ->
            openResultTab(position, melribex, congestion)
        }
        binding!!.otherCandidates.setOnClickListener(FragmentClickListener(this, 0))
        binding!!.searchButtons.setOnClickResearchListener(SearchAgainClickListener(this, 1))
        binding!!.searchButtons.setOnClickEditCondListener(ConditionClickHandler(this, 1))
        binding!!.preNextHeader.setOnClickPrevListener(NavigationClickHandler(this, 1))
        binding!!.preNextHeader.setOnClickAfterListener(ActionClickListener(this, 2))
        val afterFinalListener = ClickHandler(this, 1)
        binding!!.afterFinalView.setOnClickAfterFinalListener(afterFinalListener)
        binding!!.preNextHeader.setOnClickAfterFinalListener(afterFinalListener)
        binding!!.sortTab.setTabChangeListener { sort ->
            // A result already fetched for this sort is shown again; otherwise the search runs.
            conditionData!!.sort = sort
            val cached = naviResultsBySort[sort]
            if (cached != null) {
                naviResult = cached
                resultId = resultIdsBySort[sort]
                updateUi(false)
            } else {
                startSearch(false)
            }
        }
        binding!!.swipeRefresh.setOnRefreshListener {
            // The search shows its own loading state, so the pull spinner stops at once.
            binding!!.swipeRefresh.isRefreshing = false
            startSearch(true)
        }
        binding!!.bottomAdView.setViewListener(BottomAdStateListener(this))
        return binding?.root
    }

    /**
     * Always returns true, so any item counts as handled, including unknown ids.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            0 -> {
                searchLogger!!.logClick("header", "myrt", "0")
                MyRouteRegister(disposables, this, false).saveMyRoute(conditionData!!, false)
            }
            1 -> {
                searchLogger!!.logClick("header", "shrtct", "0")
                // The shortcut dialog gets a clone, so its edits leave this screen's condition
                // alone.
                val copyConditionData = conditionData!!.clone()
                ShortcutDialog(activity).showShortcutDialog(
                    copyConditionData,
                    null, true
                )
            }
            android.R.id.home -> setDefaultResult()
        }
        return true
    }

    /**
     * Stops the refresh animation and the taxi view, drops pending subscriptions (history inserts
     * included) and cancels the registered search calls.
     */
    override fun onPause() {
        super.onPause()
        binding!!.swipeRefresh.clearAnimation()
        binding!!.taxiView.pause()
        disposables.clear()
        requestCalls.cancelAll()
    }

    /**
     * Needs searchLogger from onStart. While the activity's permission dialog is showing, only the
     * refresh state is updated. Otherwise the location is requested again when the stored code is
     * -2 and location mode is now on, or -1 and the required permissions are now held; the code
     * then resets to 0.
     */
    override fun onResume() {
        super.onResume()
        searchLogger!!.logPageView()
        if (activity is Transit) {
            val transit = activity as Transit?
            if (transit!!.isPermissionDialogShowing) {
                updateRefreshState()
                return
            }
        }
        if (locationSetting == -2 && LocationPermission.isLocationModeOn()
            || locationSetting == -1 && LocationPermission.hasRequiredPermissions(activity)
        ) {
            requestLocation()
        }
        locationSetting = 0
        updateRefreshState()
    }

    /**
     * The answer itself is not saved, only its result id; onViewStateRestored fetches the answer
     * from SearchResultCache.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("KEY_SEARCH_CONDITIONS", conditionData)
        outState.putSerializable("KEY_CLIENT_CONDITIONS", clientConditions)
        outState.putString("KEY_RESULT_ID", resultId)
        outState.putBoolean("KEY_FROM_BROWSER", fromBrowser)
        outState.putBoolean("KEY_IS_SYROREX_SETTING", isSyrorexSetting)
        outState.putInt("KEY_LOCATION_SETTING", locationSetting)
        outState.putBoolean("KEY_IS_NAVI_SEARCH_ERROR", isSearchError)
        outState.putSerializable("KEY_TAXI_ROUTE", taxiViewData)
        outState.putSerializable("KEY_PLACEHOLDER_BUCKET", placeholderBucket)
    }

    /**
     * Creates searchLogger with a page type for Syrorex, after-final or normal lists. Screens that
     * are not Syrorex show the rail ad as loading until an answer is drawn.
     */
    override fun onStart() {
        super.onStart()
        if (isSyrorexSetting) {
            searchLogger = ScreenLogger(activity, PageViewParam.listSettingCommute)
            binding!!.railAd.visibility = View.GONE
        } else if (conditionData!!.afterFinal) {
            searchLogger = ScreenLogger(activity, PageViewParam.listSearchLast)
            loadAd(null, null)
        } else {
            searchLogger = ScreenLogger(activity, PageViewParam.listSearchRoute)
            loadAd(null, null)
        }
        if (arguments != null) {
            // A non-zero KEY_SHORTCUT_DB_TIME names a push record. runBlocking waits for the
            // lookup, the shortcut dialog shows the record's condition, and that condition
            // replaces conditionData. The time is then reset to 0, so a later onStart does not
            // repeat this.
            val time = requireArguments().getLong("KEY_SHORTCUT_DB_TIME", 0L)
            val route: FrequentlyUsedRoutePushManager.RoutePushRecord? =
                runBlocking { PushDataShortcutLambda(time)() }
            if (route != null) {
                val dialog = ShortcutDialog(activity)
                dialog.isFromPush = true
                val condition = route.condition
                dialog.showShortcutDialog(condition, null, true)
                conditionData = condition
            }
            requireArguments().putLong("KEY_SHORTCUT_DB_TIME", 0L)
        }
        // Entry animations run only when no answer was held before.
        updateUi(naviResult == null)
    }

    /**
     * Destroys the rail ads, clears the bottom ad and cancels a running list animation before the
     * stop completes.
     */
    override fun onStop() {
        if (!isSyrorexSetting) {
            railAdView?.destroyAds()
        }
        if (!isSyrorexSetting) {
            binding!!.bottomAdView.clear()
        }
        if (binding!!.routeList.isAnimating) {
            binding!!.routeList.animator.cancel()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // This view model is activity scoped, so its ad state is shared across the activity, while
        // the observer is tied to the view lifecycle.
        val model = ViewModelProvider(activity).get(NaviSearchAdViewModel::class.java)
        model.adState.observe(viewLifecycleOwner, Observer { androidx.work.impl.model.v_2(this, 1).invoke(it) })
        viewModel = ViewModelProvider(this).get(SharedStateViewModel::class.java)
        // Each new view gets a fresh bottom ad manager.
        adManager = SearchResultListBottomAdManager(requireContext())
    }

    /**
     * Restores the fields saved in onSaveInstanceState and reloads the answer from
     * SearchResultCache by its id. It then fills or deletes the cache slot for the current sort
     * and records the pre/next key for the header's current indicator. A missing cache entry
     * leaves naviResult as it was.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState == null) {
            return
        }
        conditionData = savedInstanceState.getSerializable("KEY_SEARCH_CONDITIONS") as ConditionData?
        clientConditions = savedInstanceState.getSerializable("KEY_CLIENT_CONDITIONS") as ClientSearchCondition?
        fromBrowser = savedInstanceState.getBoolean("KEY_FROM_BROWSER")
        isSyrorexSetting = savedInstanceState.getBoolean("KEY_IS_SYROREX_SETTING")
        locationSetting = savedInstanceState.getInt("KEY_LOCATION_SETTING")
        isSearchError = savedInstanceState.getBoolean("KEY_IS_NAVI_SEARCH_ERROR")
        placeholderBucket = savedInstanceState.getString("KEY_PLACEHOLDER_BUCKET")
        // A failed cast of the taxi data is recorded to Crashlytics and leaves taxiViewData
        // unchanged.
        try {
            taxiViewData = savedInstanceState.getSerializable("KEY_TAXI_ROUTE") as TaxiViewData?
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("TaxiViewData parse error:", e))
        }
        resultId = savedInstanceState.getString("KEY_RESULT_ID")
        if (!TextUtils.isEmpty(resultId)) {
            val cached = SearchResultCache.get(resultId)
            if (cached != null) {
                naviResult = cached.getSerializable(
                    ResourceTimeUtils.getString(R.string.key_search_results)
                ) as NaviData?
            }
        }
        // Without an answer, the current sort's slots are emptied, so switching back to that tab
        // searches again.
        val result = naviResult
        if (result == null) {
            dictionaryMap = null
            naviResultsBySort.delete(conditionData!!.sort)
            resultIdsBySort.delete(conditionData!!.sort)
        } else {
            dictionaryMap = NaviDataUtils.buildStationMap(result.dictionary)
            naviResultsBySort.put(conditionData!!.sort, naviResult)
            resultIdsBySort.put(conditionData!!.sort, resultId)
        }
        preNextSearchKeys[binding!!.preNextHeader.preNextIndicator] = arrayOf(
            conditionData!!.getDate(),
            conditionData!!.type.toString()
        )
    }

    override fun getBinding(): ViewDataBinding? {
        return binding
    }

    override fun getCategory(): Int {
        return R.id.home
    }

    /** Leaves the result list for the screen below it. */
    fun close() {
        parentFragmentManager.popBackStack()
    }

    /** startSearch under the name ControlClickListener calls. */
    fun refreshUi(refresh: Boolean) = startSearch(refresh)

    /**
     * Runs the route search for conditionData. An IR filter changes the type first: when logged
     * out, a type other than 5 is saved in savedSearchType and replaced by 5; when logged in, a
     * saved type is put back and savedSearchType returns to -1. Any such change clears all caches
     * and pre/next keys. Example: type 1 while logged out becomes 5 with 1 saved, and after login
     * the next search uses 1 again.
     */
    fun startSearch(refresh: Boolean) {
        loadAd(null, null)

        val condition = conditionData
        var fixCode: Int
        val previousType = savedSearchType
        if (ConditionUtil.hasIrFilter(condition)) {
            if (YJLoginUtil.isLoggedIn()) {
                fixCode = -1
                if (previousType != -1) {
                    condition!!.type = previousType
                } else {
                    fixCode = 0
                }
            } else {
                fixCode = condition!!.type
                if (fixCode != 5) {
                    condition.type = 5
                } else {
                    fixCode = 0
                }
            }
        } else {
            fixCode = 0
        }
        if (fixCode != 0) {
            savedSearchType = fixCode
            naviResultsBySort.clear()
            resultIdsBySort.clear()
            preNextSearchKeys.clear()
        }
        // enableTouches is called on the error paths and after drawing. The list stays hidden
        // while the loading view shows.
        disableTouchesSilently()
        binding!!.loadingView.visibility = View.VISIBLE
        if (!isSyrorexSetting) {
            binding!!.preNextHeader.visibility = View.VISIBLE
            binding!!.searchButtons.visibility = View.VISIBLE
        }
        binding!!.sortTab.visibility = View.VISIBLE
        binding!!.routeList.visibility = View.GONE
        binding!!.searchError.visibility = View.GONE
        // These request fields are set again on every search.
        conditionData!!.start = 1
        conditionData!!.results = 6
        conditionData!!.rtmIrrCng = 1
        val naviSearch = NaviSearch()
        val call: Call<NaviData> = naviSearch.search(conditionData!!)
        call.enqueue(CallbackWrapper(object : Callback<NaviData> {
            override fun onResponse(
                call: Call<NaviData>,
                response: Response<NaviData>
            ) {
                // Both callbacks dismiss the dialog that a pre/next search may have shown.
                loadingDialog?.dismiss()
                val body = response.body()!!
                // An answer without resultInfo is handled as an error.
                if (body.resultInfo == null) {
                    isSearchError = true
                    enableTouches()
                    showError(this@NaviFragment, Exception("Couldn't get navi data."))
                    return
                }
                isSearchError = false

                // Fills the empty gids of dictionary stations named like the start or the goal
                // with the condition's gids. A station that matches the start name is not checked
                // against the goal.
                val dictionary = body.dictionary
                val stationCondition = conditionData
                if (dictionary != null && stationCondition != null
                    && !CollectionUtils.isEmpty(dictionary.stations)
                ) {
                    for (station in dictionary.stations) {
                        if (stationCondition.startName == station.name
                            && TextUtils.isEmpty(station.gid)
                            && !TextUtils.isEmpty(stationCondition.startGid)
                        ) {
                            station.gid = stationCondition.startGid
                        } else if (stationCondition.goalName == station.name
                            && TextUtils.isEmpty(station.gid)
                            && !TextUtils.isEmpty(stationCondition.goalGid)
                        ) {
                            station.gid = stationCondition.goalGid
                        }
                    }
                }
                // Only the first answer for a sort is cached, and the pre/next key is kept from
                // the first search at that indicator.
                if (naviResultsBySort[conditionData!!.sort] == null) {
                    naviResultsBySort.put(conditionData!!.sort, body)
                    val preNextIndicator = binding!!.preNextHeader.preNextIndicator
                    if (!preNextSearchKeys.containsKey(preNextIndicator)) {
                        preNextSearchKeys[preNextIndicator] = arrayOf(
                            conditionData!!
                                .getDate(),
                            conditionData!!.type.toString()
                        )
                    }
                }
                //データ保存
                if (!isSyrorexSetting && !conditionData!!.isShareUrlWithBillingParam()) {
                    // History gets a clone, with type 99 stored as 1, and NaviSearchSubscriber
                    // receives the answer on the main thread.
                    val cloneCondition = conditionData!!.clone()
                    if (cloneCondition.type == 99) {
                        cloneCondition.type = 1
                    }
                    val disposable = Observable.create(
                        InsertSearchHistory(
                            cloneCondition, body
                        )
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NaviSearchSubscriber(this@NaviFragment, refresh, body))
                    disposables.add(
                        disposable
                    )
                }
                // The answer is drawn unless this is a direct search being refreshed or a browser
                // route with mtf set. Those cases go on to via-name filling and, for share links
                // with billing parameters, to the detail screen.
                val isDirectSearch = refresh && conditionData!!.directSearchType != 0
                val isBrowserRoute = fromBrowser && conditionData!!.mtf > 0
                if (!isDirectSearch && !isBrowserRoute) {
                    naviResult = body
                    dictionaryMap = NaviDataUtils.buildStationMap(body.dictionary)
                    if (!conditionData!!.variation) {
                        val stationMap = dictionaryMap
                        if (stationMap != null) {
                            // Saving runs in GlobalScope, so it continues after the fragment is
                            // gone; variation answers are not saved.
                            GlobalScope.launch(Dispatchers.IO) { saveNaviData(body, stationMap) }
                        }
                    }
                    updateUi(true)
                    enableTouches()
                    return
                }
                val viaCondition = conditionData!!
                if (viaCondition.viaName == null || viaCondition.viaName.size == 0) {
                    if (conditionData!!.viaCode != null && conditionData!!.viaCode.size == 1) {
                        conditionData!!.viaName = ArrayList(g00.d(""))
                    }
                }
                // 空の経由駅名を駅コードから辞書の駅名で補う
                if (conditionData!!.viaName != null && conditionData!!.viaName.contains("")) {
                    val map = NaviDataUtils.buildStationMap(body.dictionary)
                    val size = conditionData!!.viaName.size
                    // For each empty via name that has a code at the same index, the first
                    // dictionary station with that code and a name fills it in.
                    for (i in 0 until size) {
                        if (conditionData!!.viaName[i] == "" && conditionData!!.viaCode != null && conditionData!!.viaCode.size > i) {
                            for (key in map.keys) {
                                val value = map[key]
                                if (value != null && !TextUtils.isEmpty(value.stationCode) && value.stationCode == conditionData!!.viaCode[i] && !TextUtils.isEmpty(
                                        value.name
                                    )
                                ) {
                                    conditionData!!.viaName[i] = value.name
                                    break
                                }
                            }
                        }
                    }
                }
                if (conditionData!!.isShareUrlWithBillingParam()) {
                    // Picks the route that the share link names. mtf is 1-based, and out-of-range
                    // values fall back to the first route. Example: mtf 3 with 5 routes gives
                    // index 2, while mtf 7 gives 0.
                    val pos = if (conditionData!!.mtf > 0) {
                        if (conditionData!!.mtf <= body.features.size)
                            conditionData!!.mtf - 1
                        else
                            0
                    } else
                        0
                    // A single-route answer keeps the dictionary and result info and opens the
                    // detail screen; the result logs are then sent with no line ad.
                    val responseData = NaviData().apply {
                        features = java.util.List.of(body.features[pos])
                        this.dictionary = body.dictionary
                        resultInfo = body.resultInfo
                    }
                    val sortPairs = NaviSearchParams()
                    sortPairs.clientCondition = clientConditions
                    sortPairs.departureCondition = conditionData
                    sortPairs.naviData = responseData
                    sortPairs.transferCount = 1
                    sortPairs.sortType = 0
                    sortPairs.walkSpeed = 0
                    BaseFragment.postCategoryRequest(SearchResultDetailFragment.Args.newInstance(sortPairs))
                    sendResultLogs(this@NaviFragment, buildLogParams(body), false)
                }
            }

            override fun onFailure(
                call: Call<NaviData>,
                t: Throwable
            ) {
                loadingDialog?.dismiss()
                // Marks the error so that updateUi and setupRouteActions react to it, then shows
                // the error view.
                isSearchError = true
                enableTouches()
                showError(this@NaviFragment, t)
            }
        }))
        // Registered after enqueue, so onPause can cancel it.
        requestCalls.calls.add(call)
    }
}
