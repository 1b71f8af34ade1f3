/*
 * Shows the stop-by-stop list of one train or bus trip, taking the trip from fragment arguments or
 * from the query of an ACTION_VIEW URI. When a URI carries a railcode, onCreateView first requests
 * the station timetable for that direction through loadTimetable, which fills the header fields
 * and the day kind. It then either enqueues a bus-stop trip request or posts a TrainLoadRunnable
 * onto a background HandlerThread, and rows are built one by one through addStationRow. Realtime
 * positions are polled by location managers that onResume restarts and onPause and onDestroyView
 * stop, with row icons animated by animateItemPosition and showPositionAnimation. The page view is
 * logged at most once per resume by logScreenOnce, which waits while a load with a dia id is still
 * running.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import app.ads.measurement.ScreenLogger
import android.content.Intent
import android.content.res.Resources
import android.graphics.LightingColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Parcelable
import android.os.Process
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import app.banner.BaseFragment
import app.timer.ui2.BundleAccessors
import app.databinding.EdgeItemBindingBase2
import app.databinding.FragmentTimetableStationListBinding
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.timer.api.data.RailDirectionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationData
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableBusstopTrip
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableStation
import jp.co.weltalin.android.apps.transit.keep.KeepItemRequest
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationClickListener
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TextPairViewModel
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.LocationBusManager
import jp.co.weltalin.android.apps.transit.util.LocationTrainManager
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.TextUtil
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import location.LocationItemsRequest
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.api.client.DialogCallback
import app.mimelia.PageViewParam
import app.transit.bundle.StationBundles
import jp.co.weltalin.android.apps.transit.ui.activity.ActivityCancelListener

class TimeTableStationListFragment : BaseFragment() {
    /**
     * Each enqueued Retrofit call is added to this registry's calls so that onDestroyView can
     * cancel all pending requests at once.
     */
    val requestQueue = CallRegistry()
    /**
     * Refers to the same registry object as requestQueue, exposed as a plain Java field.
     */
    @JvmField val apiCalls: CallRegistry = requestQueue
    /**
     * Created in onCreate for the current mode; stays null when the fragment has no arguments, and
     * every call on it uses ?. so logging then does nothing.
     */
    var logger: ScreenLogger? = null
    /**
     * 1 is the default (train) mode; onCreate sets 2 only when KEY_FC is non-empty, and isBusMode
     * reads this value.
     */
    var stationType = 1
    var items: List<String?> = emptyList()
    var itemsSnapshot: List<String?> = items
    var selectedIndex = -1
    var diaId: String? = null
    /**
     * Comma-joined dia ids; loadTimetable sets it from the matched train's realtimeTrainDiaIds, or
     * to null when that list is null. A non-empty value here or in diaId makes hasDiaId true.
     */
    var realtimeDiaIds: String? = null
    /**
     * Sent as blc_mdci by logScreenOnce, and only while the bus position view is visible.
     */
    var busMdci = ""
    /**
     * Sent as rt_md_ci by logScreenOnce, and only while the train position view is visible.
     */
    var trainMdci = ""
    /**
     * Digit strings such as "930"; the URI path drops a non-digit time to null, and
     * startLocationUpdates builds a bus request only when this and arrivalTime are both non-null.
     */
    var departureTime: String? = null
    var arrivalTime: String? = null
    /**
     * Destination shown in the header; when still empty, addStationRow fills it with the name of
     * the last row.
     */
    var goal: String? = null
    /**
     * Holds the title and subtitle; onCreate and loadTimetable write them, and updateHeader reads
     * them back through their flows.
     */
    val viewModel by viewModels<TextPairViewModel>()
    var typeName: String? = null
    var typeColor = 0
    /**
     * A non-empty from-station code switches the fragment into bus mode; the bus request needs
     * both this and toStationCode.
     */
    var fromStationCode: String? = null
    var toStationCode: String? = null
    var directionId: String? = null
    var trainId: String? = null
    var intentAction: String? = null
    var intentUri: Uri? = null
    override fun getCategory() = R.id.time_table
    override fun getScreenName(): String = "TimeTableStationListF"
    /**
     * Set in onCreateView and nulled in onDestroyView, so every view access goes through ?. and is
     * skipped after the view is gone.
     */
    @JvmField var binding: FragmentTimetableStationListBinding? = null
    /**
     * Only the bus load stores its dialog here; loadTimetable keeps its own dialog in a local
     * variable, so dismissLoadingDialog does not reach that one.
     */
    var loadingDialog: SafeProgressDialog? = null
    /**
     * Holds either a one-character day kind or an 8-digit yyyyMMdd date, and dateArgs tells them
     * apart by length. A failed timetable request sets it to null, which makes dateArgs fall back
     * to today.
     */
    var kind: String? = null
    var station: StationData? = null
    /**
     * Becomes true once logScreenOnce has logged; onPause resets it so the next resume logs again.
     */
    var requested = false
    /**
     * Set when the train load starts; while it or busLoadStarted is true and a dia id exists,
     * logScreenOnce holds back the page view. onLoadingCanceled clears both flags.
     */
    var trainLoadStarted = false
    var busLoadStarted = false
    var trainLocationManager: LocationTrainManager? = null
    var busLocationManager: LocationBusManager? = null
    var comment: String? = null
    /**
     * Set by animateItemPosition; when true, stopPositionTracking shows the icon once more on the
     * last row.
     */
    var trainPositionShown = false
    var busPositionShown = false
    var lineColor = 0
    /** Row of the alighting stop, where the bus marker is left once the bus has passed; -1 when none. */
    var arrivalStopIndex = -1
    /**
     * A new latch with count 1 is made for each loadTimetable call. The response, a failure, a
     * cancelled dialog or view destruction counts it down.
     */
    var loadLatch: CountDownLatch? = null

    /**
     * Reads every launch parameter before the view exists. When there are no arguments it returns
     * before the logger is created, so the logger stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: return
        intentAction = args.getString("INTENT_ACTION")
        // A VIEW intent stores only the URI here, and onCreateView parses its query; every other
        // launch reads the explicit KEY_ arguments.
        if (Intent.ACTION_VIEW == intentAction) {
            // From API 33 (TIRAMISU) the typed Bundle accessor is used; older versions fall back
            // to the deprecated untyped getParcelable and a safe cast.
            intentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                BundleAccessors.getParcelableUri(args) as Uri?
            else
                @Suppress("DEPRECATION") (args.getParcelable<Parcelable>("INTENT_URI") as? Uri)
        } else {
            goal = args.getString("KEY_GOAL")
            val vendorTrainId = args.getString("KEY_VENDOR_TRAIN_ID")
            // Starts as the vendor train id argument; loadTimetable may overwrite it with the
            // matched train's vendorTrainId.
            viewModel.subtitleText.value = vendorTrainId
            typeName = args.getString("KEY_TYPE_NAME")
            // When KEY_TYPE_COLOR is absent, the primary text color is used, so the type label
            // never gets color 0.
            typeColor = args.getInt("KEY_TYPE_COLOR", resources.getColor(R.color.v1_text_primary))
            trainId = args.getString("KEY_TRAIN_ID")
            diaId = args.getString("KEY_DIA_ID")
            departureTime = args.getString("KEY_DEPARTURE_TIME")
            arrivalTime = args.getString("KEY_ARRIVAL_TIME")
            kind = args.getString("KEY_KIND")

            station = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                StationBundles.getStation(args, "KEY_STATION") as StationData?
            else
                @Suppress("DEPRECATION") (args.getSerializable("KEY_STATION") as? StationData)
            // Presets the title from the station's rail name, so the header has a title even
            // before any timetable response arrives.
            station?.melribex?.let {
                viewModel.titleText.value = it.railName
            }
            directionId = args.getString("KEY_DIRECTION_ID")
            val lineColorStr = args.getString("KEY_LINE_COLOR")
            if (!lineColorStr.isNullOrEmpty()) {
                // The string is read as a decimal integer and handed to
                // NaviRouteUtils.parseColorCode; lineColor stays 0 when the key is missing or
                // empty.
                lineColor = NaviRouteUtils.parseColorCode(lineColorStr.toInt())
            }
            fromStationCode = args.getString("KEY_FC")
            toStationCode = args.getString("KEY_TC")
            comment = args.getString("KEY_COMMENT")
            realtimeDiaIds = args.getString("KEY_REALTIME_TRAIN_DIA_IDS")

            // Bus mode depends only on the presence of a from-station code; the URI path never
            // sets one, so it always runs in train mode.
            if (!fromStationCode.isNullOrEmpty()) {
                stationType = 2
            }
        }

        // Placed after stationType is final, so the page-view parameter matches the mode; a URI
        // launch therefore always gets listTimetblTrain.
        logger = if (isBusMode) {
            ScreenLogger(activity, PageViewParam.listTimetblBusstop)
        } else {
            ScreenLogger(activity, PageViewParam.listTimetblTrain)
        }
    }

    val isBusMode: Boolean
        get() = stationType == 2

    override fun getBinding(): ViewDataBinding? = binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_timetable_station_list,
            container,
            false
        )

        if (isBusMode) {
            setActionBarTitle(ResourceTimeUtils.getStringRes(R.string.timetable_station_bus_title))
        } else {
            setActionBarTitle(ResourceTimeUtils.getStringRes(R.string.timetable_station_title))
        }

        setHomeAsUpIcon(R.drawable.icn_toolbar_timetable_back)

        // Cleared on every view creation so an earlier view's latch is not counted down by this
        // view's teardown. Only loadTimetable creates a new one.
        loadLatch = null
        // A URI launch needs an all-digit code and trainid; otherwise an error dialog is shown and
        // the empty root is returned without starting any load.
        if (Intent.ACTION_VIEW == intentAction) {
            if (intentUri == null) {
                showLoadError()
                return binding?.root
            }
            val code = intentUri?.getQueryParameter("code")
            trainId = intentUri?.getQueryParameter("trainid")
            if (code.isNullOrEmpty() || !TextUtil.isDigits(code) || trainId.isNullOrEmpty() || !TextUtil.isDigits(
                    trainId
                )
            ) {
                trainId = null
                showLoadError()
                return binding?.root
            }
            // An invalid time is only dropped to null and does not stop the load.
            departureTime = intentUri?.getQueryParameter("time")
            if (departureTime.isNullOrEmpty() || !TextUtil.isDigits(departureTime)) {
                departureTime = null
            }
            // The station starts with only its code; loadTimetable fills in its name and rail name
            // from the response.
            station = StationData().apply { id = code }
            val groupId = intentUri?.getQueryParameter("railcode")
            // The timetable request is made only when railcode is all digits; without it the trip
            // load below still runs, with no timetable header data.
            if (!groupId.isNullOrEmpty() && TextUtil.isDigits(groupId)) {
                val direction = RailDirectionData().apply { groupid = groupId }
                val date = intentUri?.getQueryParameter("date")
                val kind = intentUri?.getQueryParameter("kind")

                // A valid 8-digit date wins over kind. Otherwise kind is kept only when it is "1",
                // "2" or "4"; for example kind "3" with no date gives null.
                val requestDate = if (date.isNullOrEmpty() || date.length != 8 || !TextUtil.isDigits(
                        date
                    )
                ) {
                    when (kind) {
                        "1", "2", "4" -> kind
                        else -> null
                    }
                } else {
                    date
                }

                // Length tells a date from a day kind: 8 characters mean a date. A kind such as
                // "2" is sent as driveDayKind 2 through parseIntOrNegative.
                if (!requestDate.isNullOrEmpty()) {
                    // 8桁日付の場合は日付指定、それ以外はダイヤ種別
                    if (requestDate.length > 7) {
                        loadTimetable(direction, requestDate, false, 0)
                    } else {
                        loadTimetable(direction, null, false, parseIntOrNegative(requestDate))
                    }
                } else {
                    // With no usable date or kind, loadTimetable computes today's date, applying
                    // its early-morning rollover.
                    loadTimetable(direction, null, true, 0)
                }
            }
        }
        // The bus branch needs the trip id and both stop codes; when any of them is missing, an
        // error dialog is shown instead.
        if (isBusMode) {
            if (activity != null) {
                if (!trainId.isNullOrEmpty() && !fromStationCode.isNullOrEmpty() && !toStationCode.isNullOrEmpty()) {
                    busLoadStarted = true
                    loadingDialog = SafeProgressDialog(
                        activity,
                        ResourceTimeUtils.getStringRes(R.string.search_msg_title),
                        ResourceTimeUtils.getStringRes(R.string.search_msg_timetable_bus)
                    )
                    loadingDialog?.setOnCancelListener(ActivityCancelListener(this, 1))
                    loadingDialog?.show()
                    // Reads kind, which on this path comes from the KEY_KIND argument, since
                    // loadTimetable only runs for URI launches.
                    val dateArgs = this.dateArgs
                    val tripId = trainId
                    val fromStation = fromStationCode
                    val toStation = toStationCode
                    val driveDayKind = dateArgs.first
                    val date = dateArgs.second
                    // dateArgs never returns null strings, but one of them is empty; the real
                    // checks here are the trip id and the two stop codes.
                    if (tripId != null && fromStation != null && toStation != null && driveDayKind != null && date != null) {
                        val trip = TimetableBusstopTrip()
                        val params: MutableMap<String, String> = LinkedHashMap()
                        params["fromStation"] = fromStation
                        params["toStation"] = toStation
                        params["tripId"] = tripId
                        // A day kind takes precedence and the date is sent only when the kind is
                        // empty. For example, kind "1" sends driveDayKind=1, while an 8-digit kind
                        // sends only date.
                        if (!TextUtils.isEmpty(driveDayKind)) {
                            params["driveDayKind"] = driveDayKind
                        } else if (!TextUtils.isEmpty(date)) {
                            params["date"] = date
                        }
                        val call = trip.service.get(params)
                        // The same dateArgs pair goes to the response callback, so it works with
                        // the day values that were actually requested.
                        call.enqueue(CallbackWrapper(TimetableBusstopCallback(this, dateArgs)))
                        // Registered so that onDestroyView's cancelAll also cancels this request
                        // if the view goes away first.
                        requestQueue.calls.add(call)
                    }
                } else {
                    showLoadError()
                }
            }
        } else {
            if (activity != null) {
                // The train branch needs a trip id and a station id, which come either from the
                // arguments or from the URI code.
                if (!trainId.isNullOrEmpty() && station != null && !station!!.id.isNullOrEmpty()) {
                    trainLoadStarted = true
                    // The load runs on its own HandlerThread at background priority, so the
                    // runnable does not block the main thread.
                    val trainLoadThread = HandlerThread(
                        TimeTableStationListFragment::class.java.simpleName,
                        Process.THREAD_PRIORITY_BACKGROUND
                    )
                    trainLoadThread.start()
                    Handler(trainLoadThread.looper).post(TrainLoadRunnable(this, 0))
                } else {
                    showLoadError()
                }
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pending requests are cancelled so no callback writes into a view that no longer exists.
        requestQueue.cancelAll()

        dismissLoadingDialog()

        // Counts down only a latch that is still open, so any thread awaiting it is released
        // instead of blocking after the view is gone.
        if (loadLatch != null && loadLatch!!.count != 0L) {
            loadLatch?.countDown()
        }

        // Polling stops here as well as in onPause; the manager instances are kept.
        stopLocationManagers()

        // Nulled last, so the steps above can still reach views; later callbacks find null and
        // skip their view updates.
        binding = null
    }

    /**
     * Home navigates back to the timetable tab through a category event; every item reports as
     * handled, because true is returned unconditionally.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            android.R.id.home -> postCategoryEvent(TimeTableTabFragment())
        }
        return true
    }

    /**
     * The date source has a fixed priority: a non-empty from (an 8-digit date) comes first, then
     * isToday (today's date), then dateKind sent as driveDayKind.
     */
    fun loadTimetable(
        direction: RailDirectionData,
        from: String?,
        isToday: Boolean,
        dateKind: Int
    ) {
        // Without an activity or a station id, no request is made and no latch is created.
        if (activity == null || station?.id.isNullOrEmpty()) {
            return
        }

        // Created before the request is enqueued, so whoever waits on it always sees the latch for
        // this call.
        loadLatch = CountDownLatch(1)
        val progressDialog = SafeProgressDialog(
            activity,
            activity?.getString(R.string.search_msg_title),
            ResourceTimeUtils.getStringRes(R.string.search_msg_timetable)
        )
        progressDialog.setCancelable(true)
        progressDialog.setOnCancelListener(ActivityCancelListener(this, 1))
        progressDialog.show()
        val api = TimetableStation()
        val params = HashMap<String, String>()
        station?.id?.let {
            params["stationCode"] = it
        }
        params["directionCode"] = direction.groupid
        if (!from.isNullOrEmpty()) {
            params["date"] = from
        } else if (isToday) {
            // Before 4 a.m. the previous day's date is requested, except on January 1, when the
            // date stays. For example, 03:00 on the 1st of a month other than January sets
            // DAY_OF_MONTH to 0, and the lenient Calendar rolls it to the last day of the previous
            // month.
            val now = Calendar.getInstance()
            val month = now[Calendar.MONTH] + 1
            val day = now[Calendar.DAY_OF_MONTH]
            val hour = now[Calendar.HOUR_OF_DAY]
            if (month == 1 && day == 1) {
                now[Calendar.DAY_OF_MONTH] = now[Calendar.DAY_OF_MONTH]
            } else if (hour < 4) {
                now[Calendar.DAY_OF_MONTH] = now[Calendar.DAY_OF_MONTH] - 1
            } else {
                now[Calendar.DAY_OF_MONTH] = now[Calendar.DAY_OF_MONTH]
            }

            // The formatted value has the same yyyyMMdd shape as an explicit date.
            params["date"] = SimpleDateFormat("yyyyMMdd", Locale.JAPANESE).format(now.time)
        } else {
            params["driveDayKind"] = dateKind.toString()
        }
        val call = api.request(params)
        val callback = object : retrofit2.Callback<TimetableStationData> {
            override fun onFailure(call: retrofit2.Call<TimetableStationData>, e: Throwable) {
                // On failure kind becomes null, so dateArgs falls back to today's date. The header
                // is still drawn from whatever is already known, and the latch is released.
                kind = null
                updateHeader()
                loadLatch?.countDown()
            }

            override fun onResponse(
                call: retrofit2.Call<TimetableStationData>,
                response: retrofit2.Response<TimetableStationData>
            ) {
                val body = response.body()
                // The raw body is converted together with the request parameters; a null body
                // leaves data null and skips straight to the header update.
                val data = if (body != null) api.convert(body, params) else null
                if (data != null) {
                    viewModel.titleText.value = data.railName
                    // The date is kept when one was requested; otherwise the response's dateKind
                    // is used when it is non-zero, else its kind, stored as a string for dateArgs.
                    kind = if (!from.isNullOrEmpty()) {
                        data.date
                    } else if (data.dateKind != 0) {
                        data.dateKind.toString()
                    } else {
                        data.kind.toString()
                    }
                    // Updates the shared station object, so updateHeader can show the station name
                    // and rail name from the response.
                    station?.let {
                        it.name = data.name
                        it.melribex?.railName = data.railName
                    }
                    if (!trainId.isNullOrEmpty()) {
                        // A non-numeric trainId gives -1 and skips the search.
                        val trainIdInt = parseIntOrNegative(trainId)
                        if (trainIdInt != -1) {
                            var train: TimeTableData.TimeData? = null
                            // Looks at departure keys 1 through 35 in ascending order and stops at
                            // the first list that contains a train whose lineId equals the trip
                            // id.
                            for (i in 1..<36) {
                                if (data.departure != null && data.departure!!.containsKey(
                                        i
                                    )
                                ) {
                                    val list = data.departure!![i]
                                    train = list?.find { it.lineId == trainIdInt }
                                    train?.let {
                                        // The train's kind id selects its type entry, which
                                        // supplies the label text and, through getTextColor, the
                                        // label color.
                                        val typeInfo = data.getMappedTypeInfo(data.kindInfo)
                                        val type = typeInfo?.get(it.kindId)
                                        typeName = type?.info
                                        typeColor = TimeTableData.getTextColor(
                                            it.kindId,
                                            type
                                        )
                                        realtimeDiaIds = it.realtimeTrainDiaIds?.joinToString(",")
                                        viewModel.subtitleText.value = it.vendorTrainId
                                    }

                                    if (train != null) {
                                        break
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs whether or not data was parsed, so the header always reflects the final
                // state of this request.
                updateHeader()

                loadLatch?.countDown()
            }
        }
        // The progress dialog is handed to DialogCallback together with the response handling.
        call.enqueue(DialogCallback(callback, progressDialog))

        requestQueue.calls.add(call)
    }

    /**
     * Does nothing without a binding. The comment and type label are only ever made visible here,
     * never hidden again, while the title and station line are hidden when their text is empty.
     */
    fun updateHeader() {
        binding?.let { binding ->
            if (!comment.isNullOrEmpty()) {
                binding.commentView.text = comment
                binding.commentContainer.visibility = View.VISIBLE
            }

            if (!viewModel.titleTextFlow.value.isNullOrEmpty()) {
                binding.titleView.text = viewModel.titleTextFlow.value
            } else {
                binding.titleView.visibility = View.GONE
            }

            binding.goalView.text = goal
            binding.directionLabelView.setText(R.string.label_direction_goto)
            // For example, subtitle "123" gives the suffix " (123)".
            if (!viewModel.subtitleTextFlow.value.isNullOrEmpty()) {
                binding.directionSuffixView.text =
                    String.format(" (%s)", viewModel.subtitleTextFlow.value)
            }

            if (!typeName.isNullOrEmpty()) {
                binding.typeNameView.text = typeName
                binding.typeNameView.setTextColor(typeColor)
                binding.typeNameView.visibility = View.VISIBLE
            }

            if (station == null || station!!.name.isNullOrEmpty()) {
                binding.stationInfoView.visibility = View.GONE
            } else {
                binding.stationInfoView.text = ResourceTimeUtils.formatString(
                    R.string.timetable_st_info,
                    station?.name
                )
                // The station line is clickable only when a station name exists.
                binding.stationInfoView.setOnClickListener(
                    StationClickListener(
                        1,
                        this
                    )
                )
            }
        }
    }

    /**
     * Returns (dayKind, date). Kind "2" gives ("2", ""); an 8-digit kind gives ("", kind); null or
     * any other length gives ("", today as yyyyMMdd), moved back a day when
     * DateUtils.isBeforeDayStart is true.
     */
    val dateArgs: Pair<String?, String?>
        // 駅リスト取得用の日付指定の情報を取得
        get() {
            var dateKind: String? = ""
            val date: String?
            val kindLength = kind?.length
            if (kindLength != null && kindLength == 1) {
                dateKind = kind
                date = ""
            } else if (kindLength != null && kindLength == 8) {
                date = kind
            } else {
                val now = Calendar.getInstance()
                if (DateUtils.isBeforeDayStart(now)) {
                    now.add(Calendar.DATE, -1)
                }
                date = SimpleDateFormat("yyyyMMdd", Locale.JAPANESE).format(Date(now.timeInMillis))
            }

            return Pair(dateKind, date)
        }

    /**
     * Visits every row in the list; children without an EdgeItemBindingBase2 binding come back as
     * null and are skipped by the helper.
     */
    fun clearPositionAnimations() {
        binding?.let {
            val layout = it.stationListLayout
            for (i in 0..<layout.childCount) {
                val listViewBinding = DataBindingUtil.findBinding<EdgeItemBindingBase2>(
                    layout.getChildAt(
                        i
                    )
                )
                clearPositionAnimationsImpl(listViewBinding)
            }
        }
    }

    /**
     * Stops and hides both position icons and restores the side line to its fixed dimension
     * height, undoing the WRAP_CONTENT that animateItemPosition sets for the alternate icon.
     */
    private fun clearPositionAnimationsImpl(item: EdgeItemBindingBase2?) {
        item?.let {
            it.positionIcon.clearAnimation()
            it.positionIcon.visibility = View.GONE
            it.altPositionIcon.clearAnimation()
            it.altPositionIcon.visibility = View.GONE
            val layoutParams = it.sideLine.layoutParams
            layoutParams.height = ResourceTimeUtils.getDimensionPixelSize2(R.dimen.timetable_station_edge_item_color_line_height)
            it.sideLine.layoutParams = layoutParams
        }
    }

    /**
     * Nothing is shown when the fragment is detached; the message text depends on the mode.
     */
    fun showLoadError() {
        if (activity == null) {
            return
        }
        val errMsg = if (isBusMode) {
            ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_timetable_bus)
        } else {
            ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_timetable_station)
        }
        DialogHelper.showErrorDialogWithCancel(
            activity,
            errMsg,
            CancelListener(this),
            CloseListener(this)
        )
    }

    /**
     * Inflates one row and inserts it at position index, so rows are added in ascending index
     * order. fromIndex and toIndex are -1 when there is no boarding or alighting row, and the last
     * row is segmentsSize - 1.
     */
    fun addStationRow(
        layout: LinearLayout,
        res: Resources,
        inflater: LayoutInflater,
        index: Int,
        fromIndex: Int,
        toIndex: Int,
        segmentsSize: Int,
        name: String?,
        departureTimeStr: String?,
        arrivalTimeStr: String?,
        getOnFlag: String?,
        getOffFlag: String?,
        clickTargetTag: Any?,
        stationClickListener: View.OnClickListener?,
        lineColorFilter: LightingColorFilter?,
    ) {
        val rowBinding =
            DataBindingUtil.inflate<EdgeItemBindingBase2>(inflater, R.layout.list_item_timetable_station, null, false)
        rowBinding?.run {

            // The boarding and alighting rows are both highlighted, and only the boarding row
            // registers a listener that scrolls it into view after layout.
            if (index == fromIndex) {
                rowRoot.setBackgroundColor(res.getColor(R.color.v1_surface_list_selected))
                // 乗車駅の行が表示位置に来るようにスクロールする
                val observer = if (binding == null || binding?.root == null) null else binding!!.root.viewTreeObserver
                observer?.addOnGlobalLayoutListener(
                    ItemScrollListener(this, this@TimeTableStationListFragment))
            } else if (index == toIndex) {
                rowRoot.setBackgroundColor(res.getColor(R.color.v1_surface_list_selected))
            }

            stationName.text = name
            stationName.tag = clickTargetTag
            stationName.setOnClickListener(stationClickListener)
            // Flags are compared with the literal string "false", so null or any other value shows
            // no label. At most one label appears, and the second flag is checked only when the
            // first is not "false".
            if ("false" == getOnFlag) {
                restrictionText.setText(R.string.timetable_station_get_on_only)
                restrictionText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icn_geton_only,
                    0,
                    0,
                    0
                )
                restrictionText.visibility = View.VISIBLE
            } else if ("false" == getOffFlag) {
                restrictionText.setText(R.string.timetable_station_get_off_only)
                restrictionText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icn_getoff_only,
                    0,
                    0,
                    0
                )
                restrictionText.visibility = View.VISIBLE
            }
            // Row 0 shows only a departure time. When a boarding row exists after it (fromIndex
            // not -1 and not 0), row 0 is drawn in the passed style with grey text; otherwise its
            // lines take the line color.
            if (index == 0) {
                // 駅情報の１番目の情報は出発情報のみ
                timePrimary.text = formatTime(departureTimeStr)
                timeSecondary.visibility = View.GONE
                lineTop.visibility = View.GONE
                stopMarker.setBackgroundResource(0)
                if (fromIndex != -1 && fromIndex != 0) {
                    stopMarker.setImageResource(R.drawable.icn_dpt_stlist)
                    lowerLine.setBackgroundResource(R.drawable.line_pass_train_shape)
                    sideLine.setBackgroundResource(R.drawable.line_pass_train_shape)
                    timePrimary.setTextColor(ResourceTimeUtils.getColor2(R.color.text_invalid))
                    timeSecondary.setTextColor(ResourceTimeUtils.getColor2(R.color.text_invalid))
                } else {
                    stopMarker.setImageResource(R.drawable.icn_dpt_station)
                    lowerLine.background.colorFilter = lineColorFilter
                    sideLine.background.colorFilter = lineColorFilter
                }
                upperLine.visibility = View.INVISIBLE
            } else if (index == segmentsSize - 1) {
                timePrimary.text = formatTime(arrivalTimeStr)
                timeSecondary.visibility = View.GONE
                lineTop.visibility = View.GONE
                if (index != toIndex && toIndex != -1) {
                    stopMarker.setImageResource(R.drawable.icn_arv_stlist)
                    upperLine.setBackgroundResource(R.drawable.line_pass_train_shape)
                    timePrimary.setTextColor(ResourceTimeUtils.getColor2(R.color.text_invalid))
                    subText.setTextColor(ResourceTimeUtils.getColor2(R.color.text_invalid))
                } else {
                    stopMarker.setImageResource(R.drawable.icn_arv_station)
                    upperLine.background.colorFilter = lineColorFilter
                }
                stopMarker.setBackgroundResource(0)
                lowerLine.visibility = View.INVISIBLE
                sideLine.visibility = View.INVISIBLE
                if (goal.isNullOrEmpty()) {
                    goal = name
                }
            } else {
                // 途中駅
                if (isBusMode) {
                    iconGroup.visibility = View.GONE
                    subText.visibility = View.GONE
                } else {
                    timePrimary.text = formatTime(arrivalTimeStr)
                }
                val timeText = formatTime(departureTimeStr)
                timeTextView.text = timeText
                if (index == fromIndex) {
                    stopMarker.background.colorFilter = lineColorFilter
                    upperLine.setBackgroundResource(R.drawable.line_pass_train_shape)
                    lowerLine.background.colorFilter = lineColorFilter
                    sideLine.background.colorFilter = lineColorFilter
                } else if (index == toIndex) {
                    stopMarker.background.colorFilter = lineColorFilter
                    upperLine.background.colorFilter = lineColorFilter
                    lowerLine.setBackgroundResource(R.drawable.line_pass_train_shape)
                    sideLine.setBackgroundResource(R.drawable.line_pass_train_shape)
                } else if (fromIndex != -1 && index < fromIndex || toIndex != -1 && index > toIndex) {
                    stopMarker.setBackgroundResource(R.drawable.oval_gray)
                    upperLine.setBackgroundResource(R.drawable.line_pass_train_shape)
                    lowerLine.setBackgroundResource(R.drawable.line_pass_train_shape)
                    sideLine.setBackgroundResource(R.drawable.line_pass_train_shape)
                    timeTextView.setTextColor(ResourceTimeUtils.getColor2(R.color.text_invalid))
                    timePrimary.setTextColor(ResourceTimeUtils.getColor2(R.color.text_invalid))
                    subText.setTextColor(ResourceTimeUtils.getColor2(R.color.text_invalid))
                    timeSecondary.setTextColor(ResourceTimeUtils.getColor2(R.color.text_invalid))
                } else {
                    stopMarker.background.colorFilter = lineColorFilter
                    upperLine.background.colorFilter = lineColorFilter
                    lowerLine.background.colorFilter = lineColorFilter
                    sideLine.background.colorFilter = lineColorFilter
                }
            }

            // ViewGroup.addView throws when index is larger than the current child count, so
            // callers must not skip indices.
            layout.addView(root, index)
        }
    }

    /**
     * Scrolls once so that the boarding row's top sits padding_normal below the top of the scroll
     * view.
     */
    class ItemScrollListener(val item: EdgeItemBindingBase2, val f: TimeTableStationListFragment) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // top is measured within the row's parent layout, which is read only after layout,
            // once the position is known.
            val y = item.root.top -
                f.resources.getDimensionPixelSize(R.dimen.padding_normal)
            f.binding?.let {
                val scrollView: NestedScrollView? = it.scrollView
                scrollView?.smoothScrollTo(0, y)
            }
            // The listener removes itself after the first layout pass. When the binding is already
            // gone, the !! throws and the exception is swallowed.
            try {
                val observer =
                    if (f.binding == null || f.binding!!.root == null) null else f.binding!!.root.viewTreeObserver
                observer!!.removeOnGlobalLayoutListener(this)
            } catch (e: Exception) {
                // do nothing
            }
        }

    }

    /**
     * Only stops the managers and keeps their instances, so onResume can restart them.
     */
    fun stopLocationManagers() {
        busLocationManager?.stop()
        trainLocationManager?.stop()
    }

    /**
     * Ends a load: the page view that logScreenOnce held back while the load ran is logged now.
     */
    fun clearLoadingState() {
        logScreenOnce()
    }

    /**
     * The loading dialog was cancelled: a thread awaiting the timetable latch is released and the
     * load counts as ended.
     */
    fun onLoadingCanceled() {
        if (loadLatch != null && loadLatch!!.count != 0L) {
            loadLatch?.countDown()
        }
        busLoadStarted = false
        trainLoadStarted = false
        clearLoadingState()
    }

    /**
     * Reaches only the bus-load dialog stored in loadingDialog.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    // 4時前は前日扱いとして、その日付と一致するか
    fun isToday(src: String?): Boolean {
        // The previous-day rule does not apply on January 1. For example, at 02:00 on any other
        // day, src must equal the previous day's yyyyMMdd.
        val now = Calendar.getInstance()
        if (now[Calendar.HOUR_OF_DAY] < 4 && !(now[Calendar.MONTH] == 0 && now[Calendar.DAY_OF_MONTH] == 1)) {
            now.add(Calendar.DAY_OF_MONTH, -1)
        }
        val nowAsDateInt =
            String.format(Locale.JAPAN, "%04d%02d%02d", now[Calendar.YEAR], now[Calendar.MONTH] + 1, now[Calendar.DAY_OF_MONTH])

        return nowAsDateInt == src
    }

    /**
     * True when either the dia id or the realtime dia ids are non-empty; both startLocationUpdates
     * and the logging parameters depend on it.
     */
    val hasDiaId: Boolean
        get() {
            return diaId?.isNotEmpty() == true || realtimeDiaIds?.isNotEmpty() == true
        }

    fun logScreenOnce() {
        // Logs only when not yet logged in this resume, and only when no load is running or there
        // is no dia id. For example, while a train load with a dia id runs, logging waits until
        // clearLoadingState calls this again.
        if (!requested && (!busLoadStarted && !trainLoadStarted || !hasDiaId)) {
            // The page view is logged before extraParams is assigned, so the parameters built
            // below go only with logScreenLinks.
            logger?.logPageView()
            val params = HashMap<String, String>()

            if (hasDiaId) {
                // With a dia id, blc_flg is 1, and blc_mdl reports whether busPositionView is
                // visible; the status and blc_mdci are added only when it is visible.
                if (isBusMode) {
                    params["blc_flg"] = "1"

                    val viewStatus = binding?.busPositionView?.takeIf { it.visibility == View.VISIBLE }
                    params["blc_mdl"] = if (viewStatus != null) "1" else "0"
                    if (viewStatus != null) {
                        viewStatus.viewStatus?.status?.let { params["blc_st"] = it }
                        params["blc_mdci"] = busMdci
                    }
                } else {
                    // リアルタイム情報の状態をセットする
                    val viewStatus = binding?.trainPositionView?.takeIf { it.visibility == View.VISIBLE }
                    params["rt_mdl"] = if (viewStatus != null) "1" else "0"
                    if (viewStatus != null) {
                        viewStatus.viewStatus?.status?.let { params["rt_st"] = it }
                        params["rt_md_ci"] = trainMdci
                    }
                }
            } else {
                // Without a dia id, bus mode sends blc_flg and blc_mdl as 0, and train mode sends
                // only rt_mdl 0.
                if (isBusMode) {
                    params["blc_flg"] = "0"
                    params["blc_mdl"] = "0"
                } else {
                    // リアルタイム情報の状態をセットする
                    params["rt_mdl"] = "0"
                }
            }

            logger?.extraParams = params
            logger?.logScreenLinks()
            // Reset only by onPause, so later calls in the same resume do nothing.
            requested = true
        }
    }

    override fun onResume() {
        super.onResume()

        logScreenOnce()

        // The managers are created only by startLocationUpdates, so the first resume starts no
        // polling; later resumes restart whichever manager already exists.
        if (busLocationManager != null || trainLocationManager != null) {
            startLocationUpdates()
        }
    }

    fun startLocationUpdates() {
        // Without a dia id nothing is polled, and any existing manager stays stopped.
        if (!hasDiaId) {
            return
        }

        if (isBusMode) {
            if (busLocationManager == null) {
                // Created lazily once and then reused; the callback is reassigned on every call so
                // that it points at this fragment.
                busLocationManager =
                    LocationBusManager(LocationBusManager.LocationBusScreenType.TimeTableStationList)
            }
            busLocationManager?.callback = TimetableBusLocationListener(this@TimeTableStationListFragment)
            val diaId = diaId
            val departureTime = departureTime
            val arrivalTime = arrivalTime
            // The bus request needs the dia id and both times; the stop codes may be null. It is
            // scheduled with delay 0 in a single-item request.
            if (diaId != null && departureTime != null && arrivalTime != null) {
                val items = busLocationManager?.let {
                    LocationBusManager.buildRequest(diaId, departureTime, arrivalTime, fromStationCode, toStationCode)
                }
                busLocationManager?.schedule(0, LocationItemsRequest(arrayListOf(items), 1))
            }
        } else {
            if (trainLocationManager == null) {
                trainLocationManager =
                    LocationTrainManager(LocationTrainManager.LocationTrainScreenType.TimeTableStationList)
            }
            trainLocationManager?.callback = TimeTableLocationListener(this@TimeTableStationListFragment)
            if (realtimeDiaIds != null) {
                // The joined realtime dia ids are sent as they are, scheduled with delay 0.
                trainLocationManager?.schedule(0, KeepItemRequest(realtimeDiaIds!!, 2))
            }
        }
    }

    override fun onPause() {
        super.onPause()

        stopLocationManagers()

        // Cleared so that the next onResume logs the page view again.
        requested = false
    }

    /**
     * Stops polling for good: after the last position is replayed, the train manager is dropped,
     * so onResume no longer restarts train polling.
     */
    fun stopPositionTracking() {
        stopLocationManagers()

        if (trainPositionShown) {
            binding?.stationListLayout?.let {
                // The last row is used, with the manager's interval read before the manager is
                // nulled below; reordering these steps would pass null and leave the icon shown.
                val i = it.childCount - 1
                showPositionAnimation(i, trainLocationManager?.intervalSeconds)
            }
        }
        trainLocationManager?.callback = null
        trainLocationManager = null
    }

    /**
     * Does nothing without a context. iconShown picks the main position icon, otherwise the
     * alternate one, whose row side line is let grow to WRAP_CONTENT.
     */
    fun animateItemPosition(targetItem: EdgeItemBindingBase2, iconShown: Boolean, isUp: Boolean) {
        if (context == null) {
            return
        }

        val animation = AnimationUtils.loadAnimation(context, R.anim.imakoko_alpha)
        val iconView: ImageView = if (iconShown) {
            targetItem.positionIcon
        } else {
            targetItem.altPositionIcon
        }
        if (iconShown) {
            if (isUp) {
                context?.let {
                    val locationParam = iconView.layoutParams as FrameLayout.LayoutParams
                    // Only the top margin changes, to 16 dp converted with the screen density; for
                    // example, density 2.0 gives 32 px.
                    locationParam.setMargins(
                        locationParam.leftMargin,
                        (16 * it.resources.displayMetrics.density /*dp*/).toInt(),
                        locationParam.rightMargin,
                        locationParam.bottomMargin
                    )
                    iconView.layoutParams = locationParam
                }
            }
        } else {
            val layoutParams = targetItem.sideLine.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            targetItem.sideLine.layoutParams = layoutParams
        }
        iconView.visibility = View.VISIBLE
        iconView.startAnimation(animation)

        // Records which kind of position is now on screen; train mode also swaps in the train icon
        // image.
        if (isBusMode) {
            busPositionShown = true
        } else {
            trainPositionShown = true
            iconView.setImageResource(R.drawable.icn_realtime_train_position)
        }
    }

    /**
     * @param index 表示先の index
     */
    fun showPositionAnimation(index: Int, intervalSeconds: Int?) {
        // Returns silently when there is no row at index or the row has no binding. Bus mode keeps
        // the icon's current image; train mode sets the train image.
        val alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.imakoko_alpha)
        binding?.run {
            stationListLayout?.let { listLayout ->
                val targetView = listLayout.getChildAt(index) ?: return
                val targetItem = DataBindingUtil.findBinding<EdgeItemBindingBase2>(targetView) ?: return
                val iconShown = isBusMode
                val iconView: ImageView = targetItem.positionIcon
                if (!iconShown) {
                    iconView.setImageResource(R.drawable.icn_realtime_train_position)
                }
                iconView.visibility = View.VISIBLE
                iconView.startAnimation(alphaAnimation)
                // With an interval, every row's icons are cleared after that many seconds (30
                // gives 30000 ms); with null, the icon stays until cleared elsewhere.
                // clearPositionAnimations is safe to run after the view is gone.
                intervalSeconds?.let { intervalSeconds ->
                    Handler(Looper.getMainLooper()).postDelayed(
                        { clearPositionAnimations() }, (intervalSeconds * 1000).toLong()
                    )
                }
            }
        }
    }

    companion object {
        /**
         * A null or non-numeric string gives -1, which cannot be told apart from a literal "-1".
         */
        fun parseIntOrNegative(src: String?): Int {
            return src?.toIntOrNull() ?: -1
        }

        /**
         * Pads to at least four digits and wraps the hour with % 24. For example, "930" gives
         * "09:30" and "2515" gives "01:15"; unparsable input gives "", and a fifth digit is
         * dropped ("12345" gives "12:34").
         */
        fun formatTime(timeStr: String?): String {
            val timeInt = parseIntOrNegative(timeStr)
            if (timeInt == -1) {
                return ""
            }
            val timeStrSign = String.format("%04d", timeInt)
            val hour = timeStrSign.substring(0, 2).toInt() % 24
            val minute = timeStrSign.substring(2, 4)

            return String.format("%02d:%s", hour, minute)
        }
    }
}
