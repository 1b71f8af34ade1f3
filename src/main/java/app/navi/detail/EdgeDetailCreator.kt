/*
 * Builds the rows of one route's detail screen and then keeps them in step with time, real-time
 * positions and user taps. addEdgeViews walks the edges and inserts, before the layout's footer,
 * one header row per station, a detail row per edge and a hidden stop list. It records each row in
 * the lists and index-keyed maps of one EdgeDetailCreator, along with the timed congestion windows
 * and the real-time requests. The polling loop (startPolling, findCurrentView, selectView), the
 * bus and train managers, and the selection, reset and tutorial methods all read and change those
 * shared registries. Polling and user selection exclude each other: selecting or releasing a view
 * clears the polling subscription.
 */
package app.navi.detail

import android.content.Context
import android.graphics.LightingColorFilter
import android.graphics.Typeface
import android.nfc.FormatException
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity

import app.navi.detail.ValueSupplier
import collection.ArrayUtils
import collection.CollectionUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import eventbus.EventBus
import rx.subscriptions.CompositeSubscription as SubscriptionHolder
import app.model.TextHolder
import app.search2.ImpactStations

import java.util.AbstractMap
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCgmInfoIncreaseData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.api.data.navi.isConvenienceTicketPromotionDone
import jp.co.weltalin.android.apps.transit.api.data.navi.isDiscountedTicketPromotionDone
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderBaseView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeStopStationView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeViaHeaderView
import jp.co.weltalin.android.apps.transit.util.AppUtil
import jp.co.weltalin.android.apps.transit.util.MelribexCgmManager
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.LocationBusManager
import jp.co.weltalin.android.apps.transit.util.LocationTrainManager
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import jp.co.weltalin.android.apps.transit.util.navi.EdgeTicketHelper
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import jp.co.weltalin.android.apps.transit.util.navi.RouteSchedule
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap

import app.ads.measurement.ScreenLogger
import app.ads.measurement.WeightedNames
import realtime.RealTimeChecker

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import task.DelayedTask

/**
 * Holds every row built for one route together with the selection, polling and real-time state
 * that the methods below share. Each row's tag is the index of its station or edge within the
 * route.
 */
@StabilityInferred(parameters = 0)
class EdgeDetailCreator(activity: FragmentActivity, mFragment: SearchResultDetailFragment) {

    val fragment: SearchResultDetailFragment = mFragment
    /**
     * Holds the polling subscription, and at most that one. startPolling treats a non-empty holder
     * as "polling is running", and releaseBanner empties it to stop polling.
     */
    val subscriptions = SubscriptionHolder()
    /**
     * Used by getOnNext to post the delayed task after an automatic move to the next section.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Every header, via header and detail row, in the order they were inserted into the layout.
     * getLatest scans this order and picks the first row that has not expired.
     */
    val allViews: ArrayList<ViewStateCallbacks> = ArrayList()
    /**
     * Every intermediate stop row, in layout order. findCurrentView searches this list first when
     * preferHeaders is true.
     */
    val stopViews: ArrayList<ViewStateCallbacks> = ArrayList()
    /**
     * Keyed by station/edge index i. Each list holds the header of station i, then the detail row
     * of edge i. When the next station has a ride header, that header is appended as well, so a
     * ride section looks like [header i, detail i, header i+1]. Via headers are not appended to
     * the previous list. getDetailView and resetRealTimeDelay rely on the detail being at position
     * 1.
     */
    val viewsByIndex: HashMap<Int, ArrayList<SelectionCallbacks>> = HashMap()
    /**
     * Stop rows of edge i, in order. The first and last stop stations have no row here, because
     * their headers stand for them.
     */
    val stopViewsByIndex: HashMap<Int, ArrayList<SelectionCallbacks>> = HashMap()
    /**
     * For edge i, the station codes that repeat among that section's header code and stop codes,
     * each listed once. selectActiveView does not call select on a non-detail view whose code is
     * listed here.
     */
    val duplicateStopCodesByIndex: HashMap<Int, ArrayList<String>> = HashMap()
    /**
     * One request map per edge whose real-time data is available. A non-empty list is what lets
     * startRealTimeUpdates start the bus manager.
     */
    val realTimeRequests: ArrayList<Any> = ArrayList()
    /**
     * Detail rows keyed by the real-time id of their edge, filled together with realTimeRequests.
     */
    val viewsByDiaId: HashMap<String, EdgeDetailView> = HashMap()
    /**
     * Trip status strings keyed by edge index. They are compared against the status values of the
     * LocationBusData and LocationTrainData trip statuses.
     */
    val tripStatuses: SparseArray<String> = SparseArray()
    val delayStatuses: SparseArray<String> = SparseArray()
    val statusCache: SparseArray<String> = SparseArray()
    /**
     * Set to the first entry of detailViews by the tutorial methods. refreshSelectedDetail and
     * selectView re-show its tutorials.
     */
    var selectedDetailView: EdgeDetailView? = null

    /**
     * The header whose reroute button is currently armed. shouldShowReroute lets only indexes up
     * to its edgeIndex show a button.
     */
    var rerouteHeaderView: EdgeHeaderView? = null
    var rerouteBlocked = false
    /**
     * Position in detailViews and key in timeWindows of the detail row made active by its time
     * window. It is null when no window contains the current time.
     */
    var selectedIndex: Int? = null
    /**
     * The row most recently shown by selectView. It is hidden when another is shown, on a null
     * selection, or by releaseBanner.
     */
    var activeEdgeView: ViewStateCallbacks? = null
    /**
     * The row the user selected. While it is non-null, refreshPolling does nothing, and getOnNext
     * can move it forward.
     */
    var activeView: SelectionCallbacks? = null
    var isClosed = false
    var searchLogger: ScreenLogger? = null
    /**
     * When true, findCurrentView and findViewByStationCode look in the stop rows before the header
     * and detail rows.
     */
    var preferHeaders = false
    var isLoaded = false
    var realTimeTracker: RouteSchedule? = null
    var seasonInfos: List<Feature.RouteInfo.Property.SeasonInfo>? = null
    var chargePrices: List<Feature.RouteInfo.Property.ChargePrice>? = null
    var linesrLog: WeightedNames? = null
    var fragmentHolder: DetailFragmentHolder? = null
    var currentStopStations: List<Feature.RouteInfo.Edge.Property.StopStation>? = null
    /**
     * Unix-seconds string of the first edge's departure, set by addEdgeViews. It is empty when
     * that value is null. showTutorialUgc02 returns early when it is empty.
     */
    var departureTimestamp: String = ""

    val busManager = LocationBusManager(LocationBusManager.LocationBusScreenType.RouteDetail)

    val trainManager = LocationTrainManager(LocationTrainManager.LocationTrainScreenType.RouteDetail)

    /**
     * Detail rows of boarding edges whose congestion flag equals the boolean_true string, in route
     * order. The n-th entry uses timeWindows key n.
     */
    val detailViews: ArrayList<EdgeDetailView> = ArrayList()
    /**
     * Congestion display windows in milliseconds, as a start-inclusive, end-exclusive pair, keyed
     * by the same n as detailViews.
     */
    val timeWindows: HashMap<Int, Pair<Long, Long>> = HashMap()
    /**
     * All detail rows in layout order. Only dismissPopupsAndPromos reads this list.
     */
    val allDetailViews: ArrayList<EdgeDetailView> = ArrayList()

    /**
     * Stops the automatic highlight: hides the row shown by polling and clears the subscription.
     * After that, startPolling may add a new subscription.
     */
    fun releaseBanner() {
        if (activeEdgeView != null) {
            activeEdgeView!!.hide()
            activeEdgeView = null
        }
        val b = subscriptions
        if (b.hasSubscriptions()) b.clear()
    }

    /**
     * Arms or hides the reroute button of one header. The list is expected to hold the detail row
     * at position 1. Sections whose traffic is 16 or 128 are left untouched, as is a list without
     * a detail at position 1.
     */
    fun updateRerouteButton(list: ArrayList<*>, view: EdgeHeaderView, index: Int, rerouteOption: Boolean, onReroute: Function3<Any?, Any?, Any?, Any?>?) {
        if (list.size > 1 && list[1] is EdgeDetailView) {
            val view1 = list[1] as EdgeDetailView
            val trafficType = view1.edge!!.property.traffic
            if (trafficType != 16 && trafficType != 128) {
                val depRealTime = view.depRealTime
                val arvRealTime = view.arvRealTime
                // When this same header no longer qualifies, it stops being the recorded reroute
                // header. Otherwise it would keep limiting which later indexes may show the
                // button.
                if (!shouldShowReroute(index, depRealTime, arvRealTime)) {
                    val view2 = rerouteHeaderView
                    if (view2 != null && view == view2) {
                        rerouteHeaderView = null
                    }
                }
                if (shouldShowReroute(index, depRealTime, arvRealTime)) {
                    rerouteHeaderView = view
                    // The click passes this section's index, its real-time arrival and
                    // rerouteOption to the caller's handler. Any of these may be null-safe skipped
                    // when onReroute is null.
                    view.setOnClickRerouteButton { onReroute?.invoke(index, arvRealTime, rerouteOption) }
                } else {
                    view.setRerouteButtonVisibility(false)
                }
            }
        }
    }

    fun startPolling() {
        // At most one polling subscription exists; a second call while one is active is ignored.
        // findCurrentView and selectView run on the main thread, which writes the views, lists and
        // statuses they read.
        if (isClosed || allViews.isEmpty() || subscriptions.hasSubscriptions()) return

        // The interval fires at once and then every 1000 ms. Each tick maps to findCurrentView and
        // hands the result, null included, to selectView, so a null tick hides the active row.
        subscriptions.add(Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map { findCurrentView() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<ViewStateCallbacks?>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(j: ViewStateCallbacks?) {
                        selectView(j)
                    }
                }))
    }

    /**
     * Starts whichever real-time manager is not already running and has work. It returns true if
     * either one was started by this call. It returns false before a detail screen exists, after
     * close, or when no rows were built.
     */
    fun startRealTimeUpdates(): Boolean {
        if (!fragment.isActivityCreated() || isClosed || viewsByIndex.isEmpty()) return false

        var z = false

        // A null timer means the manager is idle. The bus side needs at least one request
        // collected by addEdgeViews.
        if (busManager.timer == null) {
            if (!realTimeRequests.isEmpty()) {
                busManager.start(0, EdgeRealTimeUpdater(this, 0))
                z = true
            }
        }

        if (trainManager.timer == null) {
            // Requires realTimeTracker, which addEdgeViews assigns. Starting the train manager
            // returns true straight away, whether or not the bus manager started.
            if (!realTimeTracker!!.segments.isEmpty()) {
                trainManager.start(0, androidx.work.impl.g(this, 2))
                return true
            }
        }

        return z
    }

    /**
     * True only when the edge carries a train real-time id and the route schedule reports itself
     * active. A null edge gives false.
     */
    fun isTrainRealTimeAvailable(edge: Feature.RouteInfo.Edge?): Boolean {
        EdgeTicketHelper(edge)
        return ((edge?.property?.realTime?.trainDiaId != null) && (realTimeTracker?.isActive() == true))
    }

    /**
     * Keeps polling and user selection apart: with a user selection present nothing changes.
     * Polling starts only when some trip status is recorded and noRunningSection holds; otherwise
     * the automatic highlight is released.
     */
    fun refreshPolling() {
        if (activeView != null) {
            return
        }
        val n = noRunningSection()
        if (tripStatuses.size() > 0 && n) {
            startPolling()
        } else {
            releaseBanner()
        }
    }

    /**
     * Closes every transient overlay at once: header popup windows, detail tooltips, finished
     * promotion banners and the ticket module of the last detail row.
     */
    fun dismissPopupsAndPromos() {
        // ヘッダーの PopupWindow を閉じる
        for (z0_ in allViews) {
            if (z0_ is EdgeHeaderView) {
                val popup = z0_.popupAlert
                if (popup != null) {
                    val window = popup.popupWindow
                    if (window != null && window.isShowing) {
                        popup.popupWindow!!.dismiss()
                    }
                }
            }
        }
        // 詳細ビューの宣伝バナーを閉じる
        for (y0_ in allDetailViews) {
            if (y0_ is EdgeDetailView) {
                val tooltip = y0_.tooltip
                if (tooltip != null) {
                    // Sets the tooltip's state to 3 before hiding its view.
                    tooltip.state = 3
                    val tooltipView = tooltip.view
                    if (tooltipView.visibility == View.VISIBLE) {
                        tooltipView.visibility = View.GONE
                    }
                }
                val convenienceTicketIds = y0_.convenienceTicketIds
                // A banner is hidden only when its id list is non-empty and every id's promotion
                // is done. Clearing the ids makes later calls skip that row.
                if (convenienceTicketIds != null && convenienceTicketIds.isNotEmpty()
                        && convenienceTicketIds.all { it.isConvenienceTicketPromotionDone() }) {
                    y0_.binding!!.setShowPromotion(false)
                    y0_.convenienceTicketIds = null
                }
                val discountedTicketIds = y0_.discountedTicketIds
                if (discountedTicketIds != null && discountedTicketIds.isNotEmpty()
                        && discountedTicketIds.all { it.isDiscountedTicketPromotionDone() }) {
                    y0_.binding!!.setShowPromotion(false)
                    y0_.discountedTicketIds = null
                }
            }
        }
        // allViews ends with the final station's header, so the entry just before it is normally
        // the last edge's detail row. The type check guards the other cases.
        if (allViews.size >= 2) {
            val o = allViews[allViews.size - 2]
            if (o is EdgeDetailView) {
                o.binding!!.ticketModuleView.hide()
            }
        }
    }

    /** Whether any row of the route is opened to show its stops. */
    fun hasExpandedItem(): Boolean = allViews.any { it is EdgeDetailView && it.expanded }

    /**
     * Picks the row that stands for "now". It takes the first unexpired row, and when
     * preferHeaders is set, the stop rows are tried before all rows. A row in a
     * departed-but-not-arrived section is replaced by the first view at the start of its segment.
     */
    fun findCurrentView(): ViewStateCallbacks? {
        val z0_ = if (preferHeaders) getLatest(stopViews) ?: getLatest(allViews) else getLatest(allViews)
        if (z0_ != null) {
            // Rows from allViews and stopViews carry their index as an Int tag, set in
            // addEdgeViews.
            val intValue = (z0_ as View).tag as Int
            // 走行中の区間では、その区間の最初のビューを使う
            if (LocationBusData.TripStatus.DepartedNotArrived.status == tripStatuses.get(intValue)) {
                // Finds the tracker segment whose fromIndex..toIndex range covers this index. For
                // example, with a segment from 2 to 4 and the current row at 3, index 2 is used
                // and viewsByIndex[2][0], its header, is returned. Without a segment the row's own
                // index is used.
                val segment = realTimeTracker!!.segments.values.firstOrNull { intValue <= it.toIndex && it.fromIndex <= intValue }
                val i = segment?.fromIndex ?: intValue
                val vList = viewsByIndex[i]
                if (vList != null && vList.size > 0) {
                    val a1_ = vList[0]
                    // If the first view is not a ViewStateCallbacks, the unexpired row found above
                    // is returned instead.
                    if (a1_ is ViewStateCallbacks) return a1_
                }
                return z0_
            }
        }
        return z0_
    }

    /**
     * Maps a station code reported by real-time data to a row of section index. It returns null
     * unless the code is non-empty and the status is DepartedSectionRunning. status must be
     * non-null whenever the code is non-empty.
     */
    fun findViewByStationCode(index: Int, stationCode: String?, stationType: String?, status: LocationBusData.TripStatus?): SelectionCallbacks? {
        var a1_: SelectionCallbacks? = null
        if (!TextUtils.isEmpty(stationCode)) {
            if (!status!!.status.isEmpty() && status == LocationBusData.TripStatus.DepartedSectionRunning) {
                a1_ = findViewInList(stationCode, viewsByIndex[index])
                // A header match is swapped for the detail row at position 1 when stationType is
                // "2" and that detail carries the same code.
                if (a1_ is EdgeHeaderBaseView) {
                    if ("2" == stationType && viewsByIndex[index]!!.size > 1) {
                        val a1_1 = viewsByIndex[index]!![1]
                        if (a1_1 is EdgeDetailView && stationCode == a1_1.code) {
                            a1_ = a1_1
                        }
                    }
                } else if (preferHeaders) {
                    // With preferHeaders, the stop rows are searched first and the header and
                    // detail list is the fallback.
                    a1_ = findViewInList(stationCode, stopViewsByIndex[index])
                    if (a1_ == null) a1_ = findViewInList(stationCode, viewsByIndex[index])
                } else {
                    a1_ = findViewInList(stationCode, viewsByIndex[index])
                }
            }
        }
        return a1_
    }

    /**
     * Returns the detail row of edge index. By the layout of viewsByIndex, it is position 1, right
     * after the header.
     */
    fun getDetailView(index: Int): EdgeDetailView? {
        val vList = viewsByIndex[index]
        return if (vList != null && vList.size > 1 && vList[1] is EdgeDetailView) {
            vList[1] as EdgeDetailView
        } else null
    }

    /**
     * Returns the first view in list order whose isAvailable accepts the code. It returns null
     * when the list is missing or RealTimeChecker rejects the route's departure timestamp.
     */
    fun findViewInList(stationCode: String?, vList: List<SelectionCallbacks>?): SelectionCallbacks? {
        var a1_: SelectionCallbacks? = null
        if (vList != null && RealTimeChecker.isAvailable(departureTimestamp)) {
            for (a1_1 in vList) {
                if (a1_1.isAvailable(stationCode)) {
                    a1_ = a1_1
                    break
                }
            }
        }
        return a1_
    }

    /**
     * Redraws whichever tutorial is showing on the selected detail, passing false as the second
     * argument. The first tutorial is checked before the second.
     */
    fun refreshSelectedDetail() {
        selectedDetailView ?: return
        if (selectedDetailView!!.isUgc01TutorialShowing()) {
            selectedDetailView!!.showTutorial(true, false)
        } else if (selectedDetailView!!.isUgc02TutorialShowing()) {
            selectedDetailView!!.showTutorial(false, false)
        }
    }

    /**
     * Returns true as soon as any header, via header or stop row reports isDelayed. It returns
     * false when none does or the lists are empty. findTimeSlot uses it to show the delay label.
     */
    fun isAllStatusDone(): Boolean {
        for (z0_ in allViews) {
            if (z0_ is EdgeHeaderView) {
                if (z0_.isDelayed) return true
            } else if (z0_ is EdgeViaHeaderView) {
                if (z0_.isDelayed) return true
            }
        }
        for (z0_ in stopViews) {
            if (z0_ is EdgeStopStationView) {
                if (z0_.isDelayed) return true
            }
        }
        return false
    }

    /**
     * Checks every recorded index by asking noRunningBefore for one past the largest key. Example:
     * keys 0 and 3, with 3 running, give noRunningBefore(4), which is false. An empty array gives
     * noRunningBefore(1), which is true.
     */
    fun noRunningSection(): Boolean {
        var maxIndex = 0
        for (i in 0 until tripStatuses.size()) {
            if (maxIndex < tripStatuses.keyAt(i)) {
                maxIndex = tripStatuses.keyAt(i)
            }
        }
        return noRunningBefore(maxIndex + 1)
    }

    /**
     * False if any recorded index below index has the DepartedSectionRunning status; true
     * otherwise.
     */
    fun noRunningBefore(index: Int): Boolean {
        for (i1 in 0 until tripStatuses.size()) {
            val s = tripStatuses.valueAt(i1)
            if (tripStatuses.keyAt(i1) < index && LocationBusData.TripStatus.DepartedSectionRunning.status == s) {
                return false
            }
        }
        return true
    }

    /**
     * Applies a polling result. It shows the given row and records it as active, then updates the
     * time-window selection, tutorials and train statuses. Other row types and rows without a tag
     * get index -1, which matches no trip status.
     */
    fun selectView(j: ViewStateCallbacks?) {
        val i = if (j is EdgeDetailView && j.tag != null) j.tag as Int
        else if (j is EdgeStopStationView && j.tag != null) j.tag as Int
        else if (j is EdgeHeaderBaseView && j.tag != null) j.tag as Int
        else -1

        // A null result hides the active row and collapses the time-selected detail. This happens
        // only if a row was active.
        if (j == null) {
            if (activeEdgeView != null) {
                if (selectedIndex != null) {
                    collapseDetail(detailViews[selectedIndex!!])
                }
                activeEdgeView!!.hide()
                activeEdgeView = null
            }
            return
        }

        // If the row's index has one of the four listed statuses, releaseBanner runs. That clears
        // the polling subscription, so polling stops after this tick until startPolling is called
        // again; the new row is still shown below.
        val size = tripStatuses.size()
        for (i1 in 0 until size) {
            val s = LocationBusData.TripStatus.getTripStatus(tripStatuses.valueAt(i1))
            if (tripStatuses.keyAt(i1) == i) {
                if (s == LocationBusData.TripStatus.Unspecified ||
                        s == LocationBusData.TripStatus.NotYetDeparted ||
                        s == LocationBusData.TripStatus.DepartedNotArrived ||
                        s == LocationBusData.TripStatus.DepartedSectionRunning) {
                    releaseBanner()
                }
            }
        }

        // The previous row is hidden before the new one is shown, so at most one row tracked here
        // is in the shown state.
        activeEdgeView?.hide()
        j.show()
        activeEdgeView = j
        if (selectedDetailView != null && selectedDetailView!!.isUgc01TutorialShowing()) selectedDetailView!!.showTutorial(true, false)

        val b = EventBus.getDefault()
        val p = searchLogger
        // searchLogger must be set by now. Its asid is posted on the default EventBus on every
        // selection.
        val psid = p!!.logSender.asid
        b.post(TextHolder(psid))
        // 詳細表示は現在の時間にあわせて表示する
        if (timeWindows.isNotEmpty()) {
            val now = System.currentTimeMillis()
            var found = false
            // Keys of timeWindows are positions in detailViews. Example: window 0 is [1000, 2000)
            // ms and nothing is selected. At now=1500, detailViews[0] is activated and
            // selectedIndex becomes 0. At now=2500, no window matches, so detail 0 is collapsed
            // and selectedIndex returns to null.
            for (k in timeWindows.keys) {
                val pair = timeWindows[k] ?: continue
                if (now >= pair.first && now < pair.second) {
                    if (selectedIndex == null) {
                        detailViews[k].setInactive(false)
                        selectedIndex = k
                    } else if (selectedIndex != k) {
                        collapseDetail(detailViews[selectedIndex!!])
                        detailViews[k].setInactive(false)
                        selectedIndex = k
                    }
                    found = true
                    break
                }
            }
            if (!found && selectedIndex != null) {
                collapseDetail(detailViews[selectedIndex!!])
                selectedIndex = null
            }
        }
        if (fragment.context != null) {
            showTutorialUgc02(fragment.context)
        }
        // Runs last because it reads the tag of the activeEdgeView just assigned.
        updateTrainStatuses()
    }

    /**
     * Adds one crowd-report line under each visible melribex detail section. For each such section
     * it keeps, per rail and range, the strongest non-Normal report that matches the section's
     * direction, rail and range. It then sends one combined linesr log, or stores it when the
     * activity is not created yet.
     */
    fun applyMelribexCgm(data: MelribexCgmInfoIncreaseData?) {

        val map: HashMap<String, Int> = HashMap()
        val linesrSingleSets: MutableList<WeightedNames> = ArrayList()
        for (z0_ in allViews) {
            if (z0_ is EdgeDetailView) {
                val view = z0_.binding!!
                // data must be non-null once any detail row exists.
                val cgmData = data!!
                // Counts per log key, shared by all detail rows in this call.
                val storedCGMCount: MutableMap<String, Int> = map
                val state = view.melribexItem
                if (state.isMelribexVisible) {
                    val infos = state.infos
                    if (infos != null) {
                        val map1: MutableMap<String, MelribexCgmInfoIncreaseData.MelribexCgmItems.RailInfo> = HashMap()
                        for (melribex in infos) {
                            for (cgmInfo in cgmData.melribexCgmItems.railInfos) {
                                if (cgmInfo.getDelayType() == MelribexCgmManager.DelayType.Normal) {
                                    continue
                                } else if (state.directionCode != cgmInfo.directionCode) {
                                    continue
                                } else if (melribex.railID.toInt() != cgmInfo.railCode) {
                                    continue
                                } else if (melribex.rangeID.toInt() != cgmInfo.rangeCode) {
                                    continue
                                }
                                // Key of a rail/range pair, each zero-padded to four digits. For
                                // example, rail 12 and range 3 give "00120003".
                                val key = String.format(Locale.JAPAN, "%04d%04d", cgmInfo.railCode, cgmInfo.rangeCode)
                                val stored: MelribexCgmInfoIncreaseData.MelribexCgmItems.RailInfo? = map1[key]
                                // A report replaces the stored one when its count is higher. On
                                // equal counts it replaces it when its delay type compares
                                // greater.
                                if (stored == null || cgmInfo.count > stored.count) {
                                    map1[key] = cgmInfo
                                } else if (cgmInfo.count == stored.count && cgmInfo.getDelayType().compare(stored.getDelayType()) > 0) {
                                    map1[key] = cgmInfo
                                }
                            }
                        }
                        // A section with no matching report is skipped, and its layout is not
                        // updated.
                        if (map1.isEmpty()) continue
                        for (item in map1.values) {
                            val context = state.context
                            val delayType = item.getDelayType()
                            val textView = TextView(context)
                            val iconId: Int
                            val textColor: Int
                            val delayTextId: Int
                            val arrowImage: Int
                            // Each delay type picks its text, color, icon and arrow together. Any
                            // other type uses the within-10-minutes set.
                            when (delayType) {
                                MelribexCgmManager.DelayType.Within30Min -> {
                                    delayTextId = R.string.melribex_cgm_within_30min
                                    textColor = R.color.melribex_vote_boost02
                                    iconId = R.drawable.icn_cgm_boost02
                                    arrowImage = R.drawable.icn_arrow_cgm_boost02
                                }
                                MelribexCgmManager.DelayType.Over30Min -> {
                                    delayTextId = R.string.melribex_cgm_over_30min
                                    textColor = R.color.melribex_vote_boost03
                                    iconId = R.drawable.icn_cgm_boost03
                                    arrowImage = R.drawable.icn_arrow_cgm_boost03
                                }
                                MelribexCgmManager.DelayType.Suspended -> {
                                    delayTextId = R.string.melribex_cgm_suspended
                                    textColor = R.color.melribex_vote_boost04
                                    iconId = R.drawable.icn_cgm_boost04
                                    arrowImage = R.drawable.icn_arrow_cgm_boost04
                                }
                                else -> {
                                    delayTextId = R.string.melribex_cgm_within_10min
                                    textColor = R.color.melribex_vote_boost01
                                    iconId = R.drawable.icn_cgm_boost01
                                    arrowImage = R.drawable.icn_arrow_cgm_boost01
                                }
                            }
                            textView.text = ResourceTimeUtils.formatString(R.string.melribex_cgm_increased_vote, ResourceTimeUtils.getStringRes(delayTextId))
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceTimeUtils.getDimension2(R.dimen.text_size_micro).toFloat())
                            textView.typeface = Typeface.DEFAULT_BOLD
                            textView.setLines(1)
                            textView.setTextColor(ResourceTimeUtils.getColor2(textColor))
                            textView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, arrowImage, 0)
                            val padding = ResourceTimeUtils.getDimensionPixelSize2(R.dimen.padding_smallest)
                            textView.compoundDrawablePadding = padding
                            textView.setPadding(0, 0, 0, padding)
                            // Log key for this delay type, using the same grouping as the when
                            // above.
                            val key = when (item.getDelayType()) {
                                MelribexCgmManager.DelayType.Within30Min -> "delypos2"
                                MelribexCgmManager.DelayType.Over30Min -> "delypos3"
                                MelribexCgmManager.DelayType.Suspended -> "delypos4"
                                else -> "delypos1"
                            }
                            // Counts start at 1 and rise per key across the whole call. For
                            // example, two Over30Min lines get delypos3 with counts 1 and 2, and
                            // each click listener gets its own count.
                            val count = if (storedCGMCount.containsKey(key)) storedCGMCount[key]!! else 1
                            linesrSingleSets.add(WeightedNames("linesr", arrayOf(key), intArrayOf(count)))
                            storedCGMCount[key] = count + 1
                            textView.setOnClickListener(RailInfoClickListener(item, key, count))
                            val layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            state.addView(textView, layoutParams)
                        }
                        state.updateLayout()
                    }
                }
            }
        }
        // linesr ログの送信
        if (linesrSingleSets.isEmpty()) return

        // All single-entry sets are merged into one WeightedNames.
        val linesrWeightedNames = WeightedNames("linesr", arrayOf(), intArrayOf())
        for (s in linesrSingleSets) {
            linesrWeightedNames.mergeFrom(s)
        }

        // Before the activity is created, the merged set is kept in linesrLog instead of being
        // sent.
        if (!fragment.isActivityCreated()) {
            linesrLog = linesrWeightedNames
            return
        }

        // ログ送信
        val log = CustomLogList<CustomLogMap>()
        // searchLogger must be set here.
        searchLogger!!
        // The names are passed as a String array and the counts as boxed values, as addLinkModules
        // takes them.
        ScreenLogger.addLinkModules(linesrWeightedNames.name, linesrWeightedNames.names.map { it as String }.toTypedArray(), ArrayUtils.toObjectArray(linesrWeightedNames.counts), null, log)
        val p = searchLogger
        p!!.logView(null, log)
    }

    /**
     * Makes a user-chosen row the selection. It resets the previous one, toggles the action
     * buttons and stops the automatic highlight. A null view clears the selection, but only when
     * one exists.
     */
    fun selectActiveView(view: SelectionCallbacks?, selectType: String?, index: Int, stationCode: String?) {
        if (view == null) {
            if (activeView != null) {
                activeView!!.reset()
                activeView = null
                setActionButtonsVisible(false)
            }
            return
        }
        setActionButtonsVisible(true)

        // The old selection is reset before the new one is marked, so only one row shows as
        // selected.
        if (activeView != null) activeView!!.reset()
        if (view !is EdgeDetailView) {
            val duplicates = duplicateStopCodesByIndex
            // A header or stop row whose station code repeats within this section is not marked,
            // though it still becomes activeView. With index -1 or a null code, the check is
            // skipped and the row is marked.
            if (index >= 0 && stationCode != null && !CollectionUtils.isEmpty(duplicates[index])) {
                if (!duplicates[index]!!.contains(stationCode)) {
                    view.select(selectType)
                }
            } else {
                view.select(selectType)
            }
        } else {
            view.select(selectType)
        }
        // Releasing the banner stops polling. refreshPolling then keeps it stopped for as long as
        // activeView is set.
        releaseBanner()
        activeView = view
    }

    // 有効時間の設定
    fun putTimeWindow(index: Int, start: Long, end: Long) {
        // Converts unix seconds to milliseconds and replaces any earlier window for this index.
        // For example, start 100 and end 160 are stored as (100000, 160000).
        timeWindows[index] = Pair(start * 1000, end * 1000)
    }

    // [START func_reset_realtime_delay]
    fun resetRealTimeDelay(index: Int) {
        // Leaves a breadcrumb in the crash log before touching the views.
        FirebaseCrashlytics.getInstance().log("key:EdgeDetailCreator:resetRealTimeBusDelay")
        var detailDetailView: EdgeDetailView? = null

        // 出発駅
        val vList = viewsByIndex[index]
        // The departure side of section index: its header, detail row and stop rows get a delay of
        // -1. The detail is only found when the list has a header.
        if (vList != null) {
            var base: SelectionCallbacks? = null

            for (v in vList) {
                // The first header-type view of the list, which is position 0 as addEdgeViews
                // builds it.
                if (v is EdgeHeaderBaseView) {
                    base = v
                    break
                }
            }

            if (base != null) {

                if (vList.size > 1 && vList[1] is EdgeDetailView) {
                    detailDetailView = vList[1] as EdgeDetailView
                }

                if (base is EdgeHeaderView) {
                    // Ride and via headers take different updateDelay signatures. Both receive -1
                    // and false.
                    base.updateDelay(true, -1, false)
                } else if (base is EdgeViaHeaderView) {
                    base.updateDelay(-1, false)
                }
                // The detail's departure delay is reset with true, and its arrival delay with
                // false further below.
                detailDetailView?.setDelayMinutes(-1, true)
            }
        }

        // 途中駅
        val vListS = stopViewsByIndex[index]
        if (vListS != null) {
            for (vs in vListS) {
                (vs as EdgeStopStationView).updateDelay(-1, false)
            }
        }

        // 到着駅
        // 出発駅のindex + 1
        val vList2 = viewsByIndex[index + 1]
        if (vList2 != null) {
            var headerView: SelectionCallbacks? = null
            // The arrival side is the first ride header in the next index's list. A via header
            // there is not reset.
            for (v2 in vList2) {
                if (v2 is EdgeHeaderView) {
                    headerView = v2
                    break
                }
            }

            if (headerView != null) {
                (headerView as EdgeHeaderView).updateDelay(false, -1, false)
            }
        }
        // Runs even when the next index has no list, as long as a detail was found above.
        detailDetailView?.setDelayMinutes(-1, false)

    }
    // [END func_reset_realtime_delay]

    fun shouldShowReroute(
            index: Int,
            depRealTime: Long,
            arvRealTime: Long): Boolean {
        // The button is allowed only when rerouting is not blocked and both real times are known.
        // -1 marks an unknown time.
        if (rerouteBlocked) {
            return false
        }
        if (depRealTime == -1L || arvRealTime == -1L) {
            return false
        }
        // The arrival must be strictly after the departure.
        if (arvRealTime <= depRealTime) {
            return false
        }

        // 23:00 ～ 03:00 は表示しない
        val instance = Calendar.getInstance()
        // Minutes since midnight in the default time zone. 23:30 gives 1410, which falls in the
        // first range, and 03:00 gives 180, which falls in 0..180; both hide the button. 03:01
        // gives 181 and passes.
        val current = instance[Calendar.HOUR_OF_DAY] * 60 + instance[Calendar.MINUTE]
        if (1380 <= current && current < 1441 || current in 0..180) {
            return false
        }

        // 未来時刻のみ表示する
        if (depRealTime <= System.currentTimeMillis()) {
            return false
        }

        // With a recorded reroute header, only indexes up to its edgeIndex may show a button. For
        // example, with edgeIndex 3, index 2 passes and index 4 does not.
        return if (rerouteHeaderView == null) {
            true
        } else index <= rerouteHeaderView!!.edgeIndex
    }

    fun setActionButtonsVisible(isVisible: Boolean) {
        // Does nothing until fragmentHolder is set.
        if (fragmentHolder == null) return
        val showDetailButton = findCurrentView() != null
        // The current-position button shows only while nothing is selected and findCurrentView
        // finds a row. The cancel button shows exactly while a selection is active.
        fragment.binding!!.currentPositionButton.visibility = if (isVisible || !showDetailButton) View.GONE else View.VISIBLE
        fragment.binding!!.selectionCancelButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Marks the section of the active row with the no-data-while-connected status when its segment
     * has no data. A section that carried that status but is no longer current gets
     * PositioningImpossible instead. It requires realTimeTracker and a tagged activeEdgeView.
     */
    fun updateTrainStatuses() {
        if (realTimeTracker!!.segments.isEmpty()) return
        val current = if (activeEdgeView != null) (activeEdgeView as View).tag as Int else -1
        if (current == -1) return
        for (i in realTimeTracker!!.indexes.toList()) {
            // Indexes without a detail row at position 1 are skipped.
            val view = getDetailView(i) ?: continue
            if (i == current) {
                // The segment covering index i, found the same way as in findCurrentView.
                val b = realTimeTracker!!.segments.values.firstOrNull { i <= it.toIndex && it.fromIndex <= i }
                if (b?.noDataWhileConnected == true) {
                    val status = LocationTrainData.TripStatus.NoDataWhileConnectedEdges
                    view.updateRealTime(LocationTrainData.Location.Entities("", status.status, null, null,
                            null, null, null), "", 0L, "", false)
                    // Recording the status lets a later call spot this section once it stops being
                    // current.
                    tripStatuses.put(i, status.status)
                    continue
                }
            }
            if (LocationTrainData.TripStatus.NoDataWhileConnectedEdges.status == tripStatuses.get(i)) {
                view.updateRealTime(null, "", 0L, "", false)
                tripStatuses.put(i, LocationTrainData.TripStatus.PositioningImpossible.status)
            }
        }
    }

    /**
     * Shows the first tutorial on the first congestion detail row once. Otherwise it falls through
     * to the second tutorial.
     */
    fun showTutorialUgc01(context: Context?, edges: List<Feature.RouteInfo.Edge>) {
        if (context == null) return
        if (!fragment.isActivityCreated()) {
            return
        }

        val vList = detailViews
        if (CollectionUtils.isEmpty(vList)) {
            return
        }

        // Both tutorials are anchored on the first entry of detailViews.
        selectedDetailView = vList[0]
        val sp = context.getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        if (!sp.getBoolean(ResourceTimeUtils.getStringRes(R.string.prefs_is_show_tutorial_ugc01), false)) {
            val v = selectedDetailView!!.binding!!
            if (v.routeLayoutE.visibility == View.VISIBLE) {
                // On the version recorded as the first installed one, nothing is shown, not even
                // the second tutorial.
                if (AppUtil.getVersionCode(context) == sp.getInt(ResourceTimeUtils.getStringRes(R.string.prefs_install_first_version), -1)) {
                    return
                }

                // 乗車中は表示しない
                val startTime = edges[0].property.departureUnixTimestamp.toLong()
                // The start is in seconds and converted in the comparison below. The end is the
                // last edge's arrival, already in milliseconds.
                val endTime = edges[edges.size - 1].property.arrivalUnixTimestamp.toLong() * 1000
                val nowTime = System.currentTimeMillis()
                if (nowTime >= startTime * 1000 && nowTime < endTime) {
                    return
                }
                // The flag is saved before showing, so this tutorial appears at most once.
                val prefs = ResourceTimeUtils.getStringRes(R.string.prefs_is_show_tutorial_ugc01)
                SharedPreferencesHelper.putPreferenceValue(true, prefs)
                selectedDetailView!!.showTutorial(true, true)
                return
            }
        }
        // Reached when the first tutorial's flag is already set or its layout is hidden.
        showTutorialUgc02(context)
    }

    /**
     * Shows the second tutorial once, on the first congestion detail row, while the route's first
     * window is running. It needs a non-null context, its layout visible and a stored count of at
     * least 3.
     */
    fun showTutorialUgc02(context: Context?) {
        if (!fragment.isActivityCreated()) {
            return
        }

        val vList = detailViews
        if (CollectionUtils.isEmpty(vList)) {
            return
        }

        selectedDetailView = vList[0]
        val sp = context!!.getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        val isShowTutorial = sp.getBoolean(ResourceTimeUtils.getStringRes(R.string.prefs_is_show_tutorial_ugc02), false)
        if (isShowTutorial) {
            return
        }
        val v = selectedDetailView!!.binding!!
        if (v.routeLayoutF.visibility != View.VISIBLE
                || sp.getInt(ResourceTimeUtils.getStringRes(R.string.prefs_search_result_show_count_after_show_ugc01), 0) < 3) {
            return
        }

        if (timeWindows.isEmpty()) return

        // Window 0 is the first congestion window built by addEdgeViews.
        val pair0 = timeWindows[0]
        if (pair0 == null || TextUtils.isEmpty(departureTimestamp)) return
        val selectedEdgeTimeStart: Long? = pair0.first
        // Example: a departureTimestamp of "1000" gives 1000000 ms. Only when window 0 also starts
        // at 1000000, meaning the route's first edge opened it, does the check go on.
        val firstEdgeTimeStart = departureTimestamp.toLong() * 1000

        // 最初の区間の有効時間の場合のみ表示する
        if (selectedEdgeTimeStart == null || selectedEdgeTimeStart != firstEdgeTimeStart) return

        val timeStart = pair0.first
        val timeEnd = pair0.second
        val nowTime = System.currentTimeMillis()
        // The current time must lie inside window 0, start included and end excluded.
        if (nowTime < timeStart || nowTime >= timeEnd) return

        val prefs = ResourceTimeUtils.getStringRes(R.string.prefs_is_show_tutorial_ugc02)
        SharedPreferencesHelper.putPreferenceValue(true, prefs)
        selectedDetailView!!.showTutorial(false, true)
    }

    companion object {

        @JvmStatic
        fun getOnNext(g1: EdgeDetailCreator, index: Int, moveNextInterval: Int): Boolean {
            var moved = false
            if (g1.activeView != null) {
                val activeIndex = (g1.activeView as View).tag as Int
                if (activeIndex == index) {
                    val nextList = g1.viewsByIndex[index + 1]
                    // 次の区間が存在している場合のみ
                    if (nextList != null && nextList.size > 0) {
                        // Index -1 and a null code make selectActiveView skip its duplicate-code
                        // check.
                        g1.selectActiveView(nextList[0], "1", -1, null)
                        g1.mainHandler.postDelayed(DelayedTask(g1, 2), moveNextInterval * 1000L)
                        moved = true
                    }
                }
            }
            return moved
        }

        @JvmStatic
        fun findTimeSlot(g1: EdgeDetailCreator, start: Int, end: Int, isTouch: Boolean, currentTripStatus: LocationTrainData.LocationTrainStatus?) {
            var before = false
            var after = false
            for (i1 in start..end) {
                val isRunning = isTouch && currentTripStatus != null && currentTripStatus.isRunningOrComing()
                var vList: List<SelectionCallbacks>? = g1.viewsByIndex[i1]
                // 次の区間のヘッダーは除く
                if (vList?.lastOrNull() is EdgeHeaderView) {
                    vList = vList!!.dropLast(1)
                }
                vList?.forEach {
                    if (it is EdgeHeaderBaseView) {
                        it.setStatusVisible(isRunning)
                    }
                }
                g1.stopViewsByIndex[i1]?.forEach {
                    if (it is EdgeStopStationView) {
                        it.setStatusVisible(isRunning)
                    }
                }
                if (isRunning && !before) {
                    // The labels are only touched once fragmentHolder is set; nothing here hides
                    // them again.
                    g1.fragmentHolder?.let {
                        val fragment = g1.fragment
                        fragment.binding!!.trainRunningLabel.visibility = View.VISIBLE
                    }
                    before = true
                }
                // isAllStatusDone looks at all rows, not only this range, so the delay label
                // appears on the first pass if any row is delayed.
                if (g1.isAllStatusDone() && !after) {
                    g1.fragmentHolder?.let {
                        val fragment = g1.fragment
                        fragment.binding!!.delayLabel.visibility = View.VISIBLE
                    }
                    after = true
                }
            }
        }

        @JvmStatic
        fun getLatest(list: ArrayList<ViewStateCallbacks>): ViewStateCallbacks? {
            val currentTime = System.currentTimeMillis()
            for (z0_ in list) {
                if (!z0_.isExpired(currentTime)) {
                    return z0_
                }
            }
            return null
        }

        /**
         * Builds all rows of one route into layout, just before the result_footer child, and fills
         * this creator's registries. Station i gets a header (a ride header or a via header), and
         * edge i gets a detail row and, if it has inner stops, a hidden stop list. The
         * first-build-only settings, the congestion windows and the real-time requests are
         * prepared along the way.
         */
        @JvmStatic
        fun addEdgeViews(g1: EdgeDetailCreator,
                         layout: LinearLayout,
                         data: ConditionData,
                         condition: ClientSearchCondition,
                         route: Feature,
                         stationMap: HashMap<String, Dictionary.Station>,
                         isExtend: Boolean,
                         info: ResultInfo) {

            val edges = route.routeInfo.edges
            val property = route.routeInfo.property
            val totalFare = property.prices
            val totalExpFare = property.expPrices

            // 初回しか行わないもの
            if (!isExtend) {
                g1.seasonInfos = property.seasonInfo
                g1.chargePrices = property.chargePrices
            }
            // Limited promotions are passed on only when the fragment enables them.
            val limitedList = if (g1.fragment.isLimitedPromoEnabled()) route.routeInfo.property.limitedPromos else null

            g1.departureTimestamp = edges[0].property.departureUnixTimestamp ?: ""
            // The trains of the route and their times, read by the real-time checks of the rows below.
            g1.realTimeTracker = RouteSchedule(edges)

            // 混雑投稿対象の区間ごとにタイムウィンドウ（有効時間）を設定する
            var displayId = 0
            // preIsJ is true while no window is open; displayStart is the open window's start in
            // seconds. A flagged edge with a departure opens a window. An unflagged next edge
            // closes it at the previous arrival + 60 s. A flagged next edge closes it at its own
            // departure and opens the next. For example, E0 (dep 100, arr 200) and E1 (dep 250,
            // arr 400), both flagged, give window 0 = [100, 250) and window 1 = [250, 460).
            var displayStart = 0L
            var preIsJ = true
            for (i1 in edges.indices) {
                val edge = edges[i1]
                // Non-boarding edges are skipped, except the last one. If a window is open, that
                // last edge closes it at its arrival + 60 s and ends the loop. If no window is
                // open, it is handled like any other edge.
                if (!NaviRouteUtils.isBoardingAllowed(edge)) {
                    if (i1 + 1 != edges.size) {
                        continue
                    }
                    if (!preIsJ) {
                        g1.putTimeWindow(displayId, displayStart, edge.property.arrivalUnixTimestamp.toLong() + 60)
                        break
                    }
                }
                if (preIsJ) {
                    if (ResourceTimeUtils.getStringRes(R.string.boolean_true) != edge.property.displayCongestionUgcTrain
                            || TextUtils.isEmpty(edge.property.departureUnixTimestamp)) {
                        continue
                    }
                    displayStart = edge.property.departureUnixTimestamp.toLong()
                    // A window opened on the final edge closes at its arrival + 60 s.
                    if (i1 + 1 == edges.size) {
                        g1.putTimeWindow(displayId, displayStart, edge.property.arrivalUnixTimestamp.toLong() + 60)
                    }
                } else {
                    if (ResourceTimeUtils.getStringRes(R.string.boolean_true) != edge.property.displayCongestionUgcTrain) {
                        // An open window ends at the previous edge's arrival. If that arrival is
                        // missing, the window stays open and preIsJ stays false.
                        val pre = edges[i1 - 1]
                        if (TextUtils.isEmpty(pre.property.arrivalUnixTimestamp)) {
                            continue
                        }
                        g1.putTimeWindow(displayId, displayStart, pre.property.arrivalUnixTimestamp.toLong() + 60)
                        displayId++
                        preIsJ = true
                        continue
                    }
                    if (TextUtils.isEmpty(edge.property.departureUnixTimestamp)) {
                        continue
                    }
                    // A flagged edge closes the running window at its own departure and then
                    // starts a new one there.
                    g1.putTimeWindow(displayId, displayStart, edge.property.departureUnixTimestamp.toLong())
                    displayId++
                    if (ResourceTimeUtils.getStringRes(R.string.boolean_true) != edge.property.displayCongestionUgcTrain) {
                        preIsJ = true
                        continue
                    }
                    displayStart = edge.property.departureUnixTimestamp.toLong()
                    if (i1 + 1 == edges.size) {
                        g1.putTimeWindow(displayId, displayStart, edge.property.arrivalUnixTimestamp.toLong() + 60)
                    }
                }
                preIsJ = false
            }

            // Find footer view
            var footerViewIndex = run {
                // Rows are inserted before the footer. If the footer is absent, they go in from
                // position 0. footerViewIndex is advanced after each insert.
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    if (layout.getChildAt(i).id == R.id.result_footer) {
                        return@run i
                    }
                }
                0
            }

            // Prepare impact stations
            val needsShowMelribex = !condition.isMemo && !isExtend
            val ugcHeaders = ArrayList<EdgeViaHeaderView>()
            val ugcDetails = ArrayList<EdgeDetailView>()

            // One entry per edge, in edge order. A null entry means no impact on that edge.
            val impactStationsList: List<ImpactStations?>? = if (needsShowMelribex) {
                val impacts = ArrayList<ImpactStations?>()
                edgeLoop@ for (edge in edges) {
                    if (!NaviRouteUtils.hasServiceAlert(edge)) {
                        impacts.add(null)
                        continue
                    }
                    val lineInfos = edge.property.lineService?.info
                    if (lineInfos != null) {
                        // Status entries arrive as generic maps and are turned into typed Status
                        // objects by a Gson round trip. Entries that are not maps are dropped.
                        val statuses = lineInfos
                                .filter { NaviRouteUtils.hasAbnormalStatus(it.status) }
                                .flatMap { it.status as List<*> }
                                .filterNotNull()
                                .mapNotNull { o ->
                                    if (o !is AbstractMap<*, *>) {
                                        null
                                    } else {
                                        val gson = GsonProvider.gson
                                        gson.fromJson(gson.toJson(o), Feature.RouteInfo.Edge.Property.LineService.Info.Status::class.java)
                                    }
                                }
                        // An impactRange of "-" on any abnormal status marks the whole edge as
                        // ImpactStations(0), without checking its stations.
                        if (statuses.any { s -> s.impactRange == "-" }) {
                            impacts.add(ImpactStations(0))
                            continue@edgeLoop
                        }
                    }
                    val impactRangeStations = edge.property.impactRangeStations
                    if (impactRangeStations != null && !impactRangeStations.isEmpty()) {
                        val impactRanges = ArrayList<ArrayList<String>>()
                        var impactRange = ArrayList<String>()
                        // Consecutive stop stations flagged 1 form one run, and a station with
                        // another flag value ends the run. A station with no entry neither extends
                        // nor ends it. For example, flags 1, 1, 0, 1 on A, B, C, D give [[A, B],
                        // [D]].
                        for (stopStation in edge.property.stopStations) {
                            val flag = impactRangeStations[stopStation.code.toInt()]
                            if (flag != null) {
                                if (flag == 1) {
                                    impactRange.add(stopStation.code)
                                    // The run is added once and then grows in place, because the
                                    // list added is the same object.
                                    if (!impactRanges.contains(impactRange)) impactRanges.add(impactRange)
                                } else if (!impactRange.isEmpty()) {
                                    impactRange = ArrayList()
                                }
                            }
                        }
                        impacts.add(if (impactRanges.isEmpty()) null else ImpactStations(impactRanges))
                        if (impactRange.size == edge.property.stopStations.size) impactRanges.clear()
                    } else {
                        impacts.add(null)
                    }
                }
                impacts
            } else null

            // Create edges
            val codeCounts = HashMap<String, Any>()
            var hasMelribex = false

            // One pass per station: there are edges.size + 1 stations. openApp is the edge
            // arriving at station i, and closeApp is the edge leaving it; the first station has no
            // openApp and the last has no closeApp.
            for (i in 0 until edges.size + 1) {
                val stationCodes = ArrayList<String>()
                val openApp = if (i > 0) edges[i - 1] else null
                val closeApp = if (i < edges.size) edges[i] else null

                val station: Dictionary.Station?
                var onApp: Dictionary.Station?
                if (closeApp != null) {
                    // When an edge leaves this station, its start and end stations come from its
                    // two vertexs. At the final station, only the arrival vertex of the incoming
                    // edge is used.
                    station = stationMap[closeApp.vertexs[0].property.station.target]
                    onApp = stationMap[closeApp.vertexs[1].property.station.target]
                    g1.currentStopStations = closeApp.property.stopStations
                } else if (openApp != null) {
                    station = stationMap[openApp.vertexs[1].property.station.target]
                    g1.currentStopStations = openApp.property.stopStations
                    onApp = null
                } else {
                    station = null
                    onApp = null
                }
                // A station missing from stationMap skips this index entirely: no header, no
                // detail, no stops.
                if (station == null) continue

                // The impact of the arriving edge comes first and that of the leaving edge second.
                // Either may be null at the route's ends.
                val impacts = if (impactStationsList != null) {
                    Pair(if (i == 0) null else impactStationsList[i - 1],
                            if (i >= edges.size) null else impactStationsList[i])
                } else null

                val isCurrentJEdge = NaviRouteUtils.isBoardingAllowed(closeApp)
                var ridingPosition: List<Feature.RouteInfo.Edge.Property.RidingPosition>?
                val nextIndex: Int
                val header: EdgeHeaderBaseView
                if (isCurrentJEdge) {
                    val headerView = EdgeHeaderView(layout.context, null, 0)
                    val select = g1.inflater
                    // Falls back to an inflater for the layout's context.
                    headerView.inflater = select ?: LayoutInflater.from(layout.context)
                    headerView.tag = i
                    headerView.edgeDetailCreator = g1
                    headerView.bind(data, condition, station, openApp, closeApp, !isExtend, info, totalFare, totalExpFare,
                            limitedList, codeCounts, g1.searchLogger, i, impacts, needsShowMelribex,
                            !g1.isTrainRealTimeAvailable(closeApp))
                    // The detail row of this edge goes right after the header.
                    nextIndex = footerViewIndex + 1
                    layout.addView(headerView, footerViewIndex)
                    g1.allViews.add(headerView)
                    g1.viewsByIndex[i] = arrayListOf<SelectionCallbacks>(headerView)
                    stationCodes.add(station.stationCode)
                    // The ride header also closes the previous section's list, giving [header,
                    // detail, this header]. findTimeSlot drops that trailing header.
                    g1.viewsByIndex[i - 1]?.add(headerView)

                    ridingPosition = null
                    if (closeApp != null) {
                        // With transfer riding data, the target becomes the start station of the
                        // next boarding edge after this one. If there is none, the target is null.
                        val transferEdgeData = closeApp.property.transferEdgeData
                        if (transferEdgeData?.ridingPosition != null) {
                            ridingPosition = transferEdgeData.ridingPosition
                            // 乗換先は次の乗車区間の出発駅
                            onApp = null
                            for (i2 in i + 1 until edges.size) {
                                val nextRideEdge = edges[i2]
                                if (NaviRouteUtils.isBoardingAllowed(nextRideEdge)) {
                                    onApp = stationMap[nextRideEdge.vertexs[0].property.station.target]
                                    break
                                }
                            }
                        } else {
                            ridingPosition = closeApp.property.ridingPosition
                        }
                    }

                    // When a new ride header starts, every via header and detail collected since
                    // the previous ride header gets that group's hasMelribex. The group is then
                    // reset.
                    if (needsShowMelribex) {
                        for (viaView in ugcHeaders) {
                            viaView.setIsMelribexInside(hasMelribex)
                        }
                        for (detailView in ugcDetails) {
                            detailView.setMelribexInside(hasMelribex)
                        }
                    }
                    // The group is emptied even when melribex marks are off.
                    ugcHeaders.clear()
                    ugcDetails.clear()
                    hasMelribex = false
                    header = headerView
                } else {
                    // Every edge that is not a ride gets a via header. It is built inline instead
                    // of through bind.
                    val viaView = EdgeViaHeaderView(layout.context, null, 0)
                    viaView.inflater = g1.inflater
                    viaView.tag = i
                    val nextEdge = closeApp!!
                    val isRealTimeAvailable = g1.isTrainRealTimeAvailable(nextEdge)
                    viaView.code = station.stationCode
                    viaView.binding = DataBindingUtil.bind(viaView.getChildAt(0))
                    viaView.nextEdge = nextEdge
                    viaView.setNeedsShowMelribex(needsShowMelribex)
                    val viaBinding = viaView.binding!!
                    viaView.congestionTargetView = viaBinding.edgeItemStationName
                    // departureMillis holds the parsed departure as a string, or null when parsing
                    // fails. The base copy keeps that first value.
                    if (!TextUtils.isEmpty(nextEdge.property.departureDatetime)) {
                        try {
                            viaView.departureMillis = ResourceTimeUtils.parseTimeToMillis(nextEdge.property.departureDatetime).toString()
                        } catch (e: FormatException) {
                            e.printStackTrace()
                            viaView.departureMillis = null
                        }
                        viaView.baseDepartureMillis = viaView.departureMillis
                    }
                    val hideTime = DateUtils.isAverageSearch(data, info)
                    // The time is hidden for average searches and for stations with the bit tested
                    // as isThrough below.
                    if (!hideTime && 4 != (nextEdge.property.fromState and 4)) {
                        try {
                            viaBinding.edgeItemTime.text = ResourceTimeUtils.formatTimeWithColon(nextEdge.property.departureDatetime)
                        } catch (e: FormatException) {
                            e.printStackTrace()
                            viaBinding.edgeItemTime.text = ResourceTimeUtils.getStringRes(R.string.time_no_data)
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                            viaBinding.edgeItemTime.text = ResourceTimeUtils.getStringRes(R.string.time_no_data)
                        } catch (e: ArrayIndexOutOfBoundsException) {
                            e.printStackTrace()
                            viaBinding.edgeItemTime.text = ResourceTimeUtils.getStringRes(R.string.time_no_data)
                        }
                    } else {
                        viaBinding.edgeItemTime.visibility = View.GONE
                    }

                    val fromState = nextEdge.property.fromState
                    val isThrough = 4 == (fromState and 4) // 通過
                    val isTransfer = 2 == (fromState and 2)
                    try {
                        if (isThrough) {
                            viaBinding.edgeItemStationType.setText(R.string.label_sta_type_through)
                            viaBinding.edgeItemStationType.setTextColor(ResourceTimeUtils.getColor2(R.color.text_tab_gray))
                            viaBinding.edgeItemStationName.setTextColor(ResourceTimeUtils.getColor2(R.color.text_tab_gray))
                        } else if (isTransfer) {
                            viaBinding.edgeItemStationType.setText(R.string.label_sta_type_insert)
                        }
                        // Station names longer than 10 characters use the micro text size.
                        if (station.name.length > 10) {
                            viaBinding.edgeItemStationName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceTimeUtils.getDimension2(R.dimen.text_size_micro).toFloat())
                        }
                        viaBinding.edgeItemStationName.text = station.name
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        viaBinding.edgeItemStationType.text = ""
                        viaBinding.edgeItemStationName.text = "--"
                    }
                    if (!isRealTimeAvailable) {
                        viaView.setStatusVisible(false)
                    }
                    if (4 == (nextEdge.property.fromState and 4)) {
                        viaBinding.edgeItemLandmarkIcon.visibility = View.GONE
                    } else {
                        // Stopping stations get a landmark icon tinted with the line color, plus a
                        // layout listener; through stations get none.
                        viaBinding.edgeItemLandmarkIcon.viewTreeObserver.addOnGlobalLayoutListener(ViaHeaderSingleLayoutListener(viaView))
                        val color = NaviRouteUtils.getLineColor(nextEdge.property.traffic, nextEdge.property.color)
                        val filter = LightingColorFilter(0xFFFFFF, color)
                        viaBinding.edgeItemLandmarkIcon.background.setColorFilter(filter)
                    }
                    EdgeHeaderBaseView.setLineColor(openApp, viaBinding.edgeItemColorLineAbove)
                    EdgeHeaderBaseView.setLineColor(nextEdge, viaBinding.edgeItemColorLineBelow)
                    val code = station.stationCode
                    // The impact flags set by setImpact decide the shading. A point impact gets
                    // only the point mark. A part or all impact gets the above or below band, and
                    // the all impact also shows the band view itself.
                    if (impacts != null) {
                        viaView.setImpact(code, impacts)
                        if (viaView.mIsImpactPoint || viaView.mIsImpactPrePart || viaView.mIsImpactNextPart ||
                                viaView.mIsImpactPreAll || viaView.mIsImpactNextAll) {
                            // 影響範囲の背景に色を付ける
                            if (!viaView.mIsImpactPoint) {
                                if (viaView.mIsImpactPrePart || viaView.mIsImpactPreAll) {
                                    viaBinding.edgeItemMelribexAbove.setBackgroundResource(R.drawable.line_melribex_rectangle_shape)
                                    viaBinding.edgeItemMelribexLayout.visibility = View.VISIBLE
                                    if (viaView.mIsImpactPreAll) viaBinding.edgeItemMelribexAbove.visibility = View.VISIBLE
                                }
                                if (viaView.mIsImpactNextPart || viaView.mIsImpactNextAll) {
                                    viaBinding.edgeItemMelribexBelow.setBackgroundResource(R.drawable.line_melribex_rectangle_shape)
                                    viaBinding.edgeItemMelribexLayout.visibility = View.VISIBLE
                                    if (viaView.mIsImpactNextAll) viaBinding.edgeItemMelribexBelow.visibility = View.VISIBLE
                                }
                            }
                            if (viaBinding.edgeItemLandmarkIcon.visibility == View.VISIBLE) {
                                viaBinding.edgeItemMelribexStopIcon.setBackgroundResource(R.drawable.icn_stop_melribex_edge)
                                viaBinding.edgeItemMelribexStopIcon.visibility = View.VISIBLE
                            } else {
                                viaBinding.edgeItemMelribexPoint.visibility = View.VISIBLE
                            }
                            viaBinding.edgeItemMelribexStopIcon.viewTreeObserver.addOnGlobalLayoutListener(ViaHeaderPairLayoutListener(viaView))
                        }
                    }
                    val ticketHelper = EdgeTicketHelper(openApp)
                    // INVISIBLE keeps the icon's space, so rows stay aligned whether or not the
                    // icon shows.
                    if (EdgeHeaderBaseView.isFareSection(openApp, nextEdge, totalFare) && !ticketHelper.hasFareIncluded(totalFare)) {
                        viaBinding.edgeItemPriceIcon.visibility = View.VISIBLE
                    } else {
                        viaBinding.edgeItemPriceIcon.visibility = View.INVISIBLE
                    }
                    if (EdgeHeaderBaseView.isExpFareSection(openApp, nextEdge, totalExpFare)) {
                        viaBinding.edgeItemExpPriceIcon.visibility = View.VISIBLE
                    } else {
                        viaBinding.edgeItemExpPriceIcon.visibility = View.INVISIBLE
                    }

                    // A reserved-seat transfer or a matching ticket tints the via row and records
                    // a fare section key. The reserved-seat case is tried first.
                    if (needsShowMelribex) {
                        val fareEdgeBGColor = ResourceTimeUtils.getColor2(R.color.v1_surface_reserve)
                        if (ticketHelper.isRailTransferWithReservation(edges, totalExpFare)) {
                            viaView.setBackgroundColor(fareEdgeBGColor)
                            viaView.fareSectionKeys.add(ticketHelper.getDepartureTime(edges, totalExpFare))
                        } else if (ticketHelper.hasMatchingTicket(edges)) {
                            viaView.setBackgroundColor(fareEdgeBGColor)
                            viaView.isSpecialRoute = true
                            viaView.fareSectionKeys.add(ticketHelper.findNearestDepartureTime(edges))
                        }
                    }

                    EdgeTicketHelper(openApp).getCarTypeFaceIcon()
                    val trainFaceIcon = EdgeTicketHelper(nextEdge).getCarTypeFaceIcon()
                    if (trainFaceIcon != null) {
                        viaBinding.edgeItemImakokoIcon.setImageResource(trainFaceIcon)
                        viaBinding.edgeItemImakokoIcon.layoutParams.height = ResourceTimeUtils.getDimensionPixelSize2(R.dimen.rail_train_face_imakoko_icon)
                        viaBinding.edgeItemImakokoIcon.layoutParams.width = ResourceTimeUtils.getDimensionPixelSize2(R.dimen.rail_train_face_imakoko_icon)
                    } else {
                        viaBinding.edgeItemImakokoIcon.setImageResource(R.drawable.icn_koko)
                        viaBinding.edgeItemImakokoIcon.layoutParams.height = ResourceTimeUtils.getDimensionPixelSize2(R.dimen.imakoko_icon)
                        viaBinding.edgeItemImakokoIcon.layoutParams.width = ResourceTimeUtils.getDimensionPixelSize2(R.dimen.imakoko_icon)
                    }

                    EdgeTicketHelper(openApp).getCarTypeRealtimeIcon()
                    val realtimeIcon = EdgeTicketHelper(nextEdge).getCarTypeRealtimeIcon()
                    if (realtimeIcon != null) {
                        viaBinding.edgeItemRealtimeIcon.setImageResource(realtimeIcon)
                    } else {
                        viaBinding.edgeItemRealtimeIcon.setImageResource(R.drawable.icn_realtime_koko)
                    }

                    // Applies the binding changes at once, before the row is added to the layout.
                    viaBinding.executePendingBindings()
                    nextIndex = footerViewIndex + 1
                    layout.addView(viaView, footerViewIndex)
                    g1.allViews.add(viaView)
                    ugcHeaders.add(viaView)
                    // A via header starts a fresh list; the previous section's list does not
                    // receive it.
                    g1.viewsByIndex[i] = arrayListOf<SelectionCallbacks>(viaView)
                    header = viaView
                    ridingPosition = null
                }

                // The final station has only a header, so the footer moves just past it.
                if (closeApp == null) {
                    footerViewIndex = nextIndex
                    continue
                }

                val detail = EdgeDetailView(layout.context, null, 0)
                val detailInflater = g1.inflater
                detail.inflater = detailInflater
                detail.tag = i
                detail.edgeDetailCreator = g1
                // 未来時刻かどうかを判断
                val isFuture: Boolean = if (!condition.isMemo) {
                    try {
                        val departureDatetime = closeApp.property.departureDatetime
                        if (departureDatetime != null) {
                            System.currentTimeMillis() <= ResourceTimeUtils.parseTimeToMillis(departureDatetime)
                        } else {
                            false
                        }
                    } catch (e: FormatException) {
                        false
                    }
                } else {
                    false
                }
                val isLimitedPromoEnabled = g1.fragment.isLimitedPromoEnabled()
                val nextImpact = impacts?.second
                var timeWindow: Pair<Long, Long>? = null
                var isShowing = false
                // Only flagged boarding edges join detailViews. Their position in it picks the
                // window with the same number built above. If the current time is inside that
                // window, the row starts showing and becomes selectedIndex; a later match
                // overrides an earlier one.
                if (ResourceTimeUtils.getStringRes(R.string.boolean_true) == closeApp.property.displayCongestionUgcTrain
                        && NaviRouteUtils.isBoardingAllowed(closeApp)) {
                    val stored = g1.detailViews
                    stored.add(detail)
                    timeWindow = g1.timeWindows[stored.size - 1]
                    if (timeWindow != null) {
                        val nowTime = System.currentTimeMillis()
                        if (nowTime >= timeWindow.first && nowTime < timeWindow.second) {
                            g1.selectedIndex = stored.size - 1
                            isShowing = true
                        }
                    }
                }
                val routeInfoProp = route.routeInfo.property
                detail.bind(edges, stationMap, i, data, station, onApp, ridingPosition, needsShowMelribex, info,
                        isFuture, isLimitedPromoEnabled, totalFare, totalExpFare, g1.chargePrices, g1.seasonInfos,
                        g1.searchLogger, codeCounts, g1.currentStopStations, nextImpact, isShowing, timeWindow,
                        routeInfoProp.serializeData, routeInfoProp.orgParams, info.engineVer,
                        routeInfoProp.totalPrice, isExtend, condition)
                // The detail joins the current ride group, and a melribex mark on it makes the
                // whole group marked.
                if (needsShowMelribex) {
                    ugcDetails.add(detail)
                    if (detail.hasMelribex) {
                        hasMelribex = true
                    }
                }
                val realTimeData = closeApp.property.realTime
                if (realTimeData != null && realTimeData.id != null) {
                    // The request holds diaId, the first and last stop codes, the first stop's
                    // departure time and the last stop's arrival time, or its departure time when
                    // there is no arrival. It needs at least one stop station.
                    val param = if (RealTimeChecker.isAvailable(closeApp.property.departureUnixTimestamp)) {
                        val request = HashMap<String, String>()
                        closeApp.property.realTime.id?.let { request["diaId"] = it }
                        val length = closeApp.property.stopStations.size
                        val firstStation = closeApp.property.stopStations[0]
                        val finalStation = closeApp.property.stopStations[length - 1]
                        firstStation.code?.let { request["fromStopId"] = it }
                        finalStation.code?.let { request["toStopId"] = it }
                        firstStation.departureTime?.let { request["from"] = it }
                        val arraivalTime = finalStation.arraivalTime
                        if (arraivalTime != null) {
                            request["to"] = arraivalTime
                        } else {
                            finalStation.departureTime?.let { request["to"] = it }
                        }
                        // An empty map means no request.
                        if (request.isEmpty()) null else request
                    } else null

                    if (param != null) {
                        g1.realTimeRequests.add(param)
                        g1.viewsByDiaId[closeApp.property.realTime.id] = detail
                    }
                }
                val afterDetailIndex = nextIndex + 1
                layout.addView(detail, nextIndex)
                g1.allViews.add(detail)
                g1.allDetailViews.add(detail)
                // The list normally already holds this station's header, and the detail lands at
                // position 1.
                val indexViews = g1.viewsByIndex[i] ?: ArrayList()
                indexViews.add(detail)
                g1.viewsByIndex[i] = indexViews

                // EdgeStopStationViewの作成（始点と終点を除く）
                val stopStations = closeApp.property.stopStations
                val stops: ArrayList<EdgeStopStationView>? = if (stopStations != null && !stopStations.isEmpty()) {
                    val result = ArrayList<EdgeStopStationView>()
                    for (i2 in stopStations.indices) {
                        // Only inner stops get rows. For example, five stop stations give rows for
                        // positions 1 to 3, with position 3 as the last child.
                        if (i2 != 0 && i2 != stopStations.size - 1) {
                            val isLastChild = i2 == stopStations.size - 2
                            val stopView = EdgeStopStationView(layout.context, null, 0)
                            stopView.inflater = detailInflater
                            stopView.isLast = isLastChild
                            val lineShape = NaviRouteUtils.lineIcons.get(closeApp.property.traffic, R.drawable.line_train_shape)
                            val lineColor = NaviRouteUtils.getLineColor(closeApp.property.traffic, closeApp.property.color)
                            var name = closeApp.property.stopStations[i2].name
                            if (TextUtils.isEmpty(name)) {
                                name = ""
                            } else if (NaviRouteUtils.isBusType(closeApp.property.traffic) && name.contains("(")) {
                                // For bus edges, the name is cut at its last "(", so
                                // "Central(East)" becomes "Central".
                                name = name.substring(0, name.lastIndexOf("("))
                            }
                            val nextStop = stopStations[i2 + 1]
                            // Each row shows the next stop's time: the last inner row takes the
                            // final stop's arrival when present, and the others take the departure
                            // or else the arrival.
                            val timestamp = if (isLastChild && nextStop.arrivalUnixTimestamp != null) {
                                nextStop.arrivalUnixTimestamp
                            } else {
                                nextStop.departureUnixTimestamp ?: nextStop.arrivalUnixTimestamp
                            }
                            stopView.bind(closeApp, stopStations[i2], timestamp, lineShape, lineColor, name, nextImpact,
                                    needsShowMelribex, !g1.isTrainRealTimeAvailable(closeApp))
                            result.add(stopView)
                        }
                    }
                    result
                } else null

                if (stops != null && !stops.isEmpty()) {
                    val stopStationLayout = LinearLayout(layout.context).apply {
                        orientation = LinearLayout.VERTICAL
                        // The stop list starts hidden; the route button toggles it.
                        visibility = View.GONE
                    }
                    val currentList = ArrayList<SelectionCallbacks>()
                    val counted = ArrayList<String>()
                    for (stop in stops) {
                        stop.tag = i
                        stopStationLayout.addView(stop)
                        g1.stopViews.add(stop)
                        currentList.add(stop)
                        // Codes are collected with the ride header's code. A stop whose code is
                        // already present is recorded once in counted. For example, header X with
                        // stops X, Y, X gives counted [X].
                        if (stationCodes.contains(stop.code) && !counted.contains(stop.code)) {
                            counted.add(stop.code)
                        } else {
                            stationCodes.add(stop.code)
                        }
                        if (needsShowMelribex && stop.hasMelribex) {
                            hasMelribex = true
                        }
                    }
                    g1.stopViewsByIndex[i] = currentList
                    g1.duplicateStopCodesByIndex[i] = counted
                    val isFareIncluded = EdgeTicketHelper(closeApp).hasFareIncluded(totalFare)
                    detail.sectionView = stopStationLayout
                    // The ride's stop-station button opens and closes its stop list.
                    detail.binding!!.routeButton.visibility = View.VISIBLE
                    detail.binding!!.routeButton.setOnClickListener(EdgeDetailToggleClickListener(detail))
                    // The updater receives the stop rows, this section's fare state and its
                    // header.
                    detail.callback = EdgeDetailUpdater(stops, isFareIncluded, route, detail, edges, data,
                            stationMap, closeApp, totalFare, totalExpFare, g1, codeCounts, info, isExtend, condition, header)
                    // The order becomes header, detail, stop list, and the footer moves two places
                    // past the detail.
                    layout.addView(stopStationLayout, afterDetailIndex)
                    footerViewIndex = nextIndex + 2
                } else {
                    footerViewIndex = afterDetailIndex
                }
            }
            // The tutorial check runs after every row exists, so detailViews is complete.
            g1.showTutorialUgc01(layout.context, edges)
        }

        @JvmStatic
        fun collapseDetail(view: EdgeDetailView?) {
            view!!.setInactive(true)
            if (view.isUgc02TutorialShowing()) {
                view.showTutorial(false, false)
            }
        }

    }
}
