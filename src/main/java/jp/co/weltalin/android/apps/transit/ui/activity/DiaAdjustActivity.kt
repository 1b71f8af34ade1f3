/*
 * Shows a timetable list for adjusting a departure and returns the chosen row to the caller as
 * JSON. onCreate parses the TrainListData JSON and the display options from the intent, then fills
 * a TrainListAdapter scrolled to two rows before the current one. In real-time mode it starts bus
 * and train approach polling through LocationBusManager and LocationTrainManager. The polling is
 * stopped in onPause and onDestroy and restarted in onResume. Row selections and bus panel state
 * arrive through EventBus onEventMainThread callbacks. The page-view log is sent at most once,
 * either at create time or after a bus panel or real-time flag event.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import app.timetable.ActivityAction
import app.transit.list.TrainListAdapter
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.gson.Gson
import app.model.BusViewState
import app.model.TrainListHolder
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.TrainListData
import jp.co.weltalin.android.apps.transit.databinding.ActivityDiaAdjustBinding
import jp.co.weltalin.android.apps.transit.util.LocationBusManager
import jp.co.weltalin.android.apps.transit.util.LocationTrainManager
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.customlog.CustomLogList
import app.ui.handlers.ActionRunner
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam as ResourceIds
import jp.co.weltalin.android.customlog.CustomLogMap

@StabilityInferred(parameters = 0)
class DiaAdjustActivity : BaseToolbarActivity() {

    lateinit var mBinding: ActivityDiaAdjustBinding
    var timetableAdapter: TrainListAdapter? = null

    private lateinit var mData: TrainListData
    private var edgeId = 0
    private var traffic = 0
    private var isRealTime = false
    private var needsCongestion = false

    /**
     * Guards logCustomPage so the page view is logged at most once per activity instance.
     */
    private var isLogged = false
    /**
     * Bus panel and real-time parameters merged into the page-view log; while they are null, the
     * log uses zero flags instead.
     */
    private var balanceParams: HashMap<String, String?>? = null
    private var realtimeParams: HashMap<String, String?>? = null

    private var stationId: String? = null

    // バス接近情報
    private val busLocationManager = LocationBusManager(LocationBusManager.LocationBusScreenType.DiaAdjust)
    /**
     * One map for each result that has a bus diaId. A non-empty list means bus polling applies and
     * the page-view log waits for a later event.
     */
    val diaMaps = ArrayList<HashMap<String, String>>()
    // 電車接近情報
    private val trainLocationManager = LocationTrainManager(LocationTrainManager.LocationTrainScreenType.DiaAdjust)
    /**
     * Comma-joined train dia ids of the started train poll; empty means no train polling was
     * started.
     */
    private var lastTrainDiaIds = ""

    // 選択結果と一緒に返すデータ
    private var serializeData: String? = null
    private var orgParams: String? = null
    private var naviParams: String? = null

    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // EventBusを登録
        de.greenrobot.event.EventBus.getDefault().register(this)

        lifecycleHelper = AnalyticsTracker(
            this@DiaAdjustActivity,
            ResourceIds.listSearchDiaadjust
        )

        setContentView(R.layout.activity_dia_adjust)
        setTitle(R.string.dia_adjust_title)

        intent.apply {
            val json = getStringExtra(ResourceTimeUtils.getStringRes(R.string.key_time_table_data))
            // 時刻表データをJSONからTrainListDataに変換
            mData = Gson().fromJson(json, TrainListData::class.java)
            // Missing extras default to 0 and false, so without the real-time flag no polling
            // starts.
            edgeId = getIntExtra(ResourceTimeUtils.getStringRes(R.string.key_edge_id), 0)
            traffic = getIntExtra(ResourceTimeUtils.getStringRes(R.string.key_traffic), 0)
            isRealTime = getBooleanExtra(ResourceTimeUtils.getStringRes(R.string.key_is_real_time), false)
            needsCongestion = getBooleanExtra(ResourceTimeUtils.getStringRes(R.string.key_needs_show_congestion), false)
            stationId = getStringExtra(ResourceTimeUtils.getStringRes(R.string.key_station_id))

            serializeData = getStringExtra("serialize_data")
            orgParams = getStringExtra("org_params")
            naviParams = getStringExtra("navi_params")
        }

        // Binds to the view already inflated by setContentView instead of inflating it a second
        // time.
        mBinding = DataBindingUtil.bind<ViewDataBinding>(contentView) as ActivityDiaAdjustBinding
        mBinding.noteText.text = nextText()

        val sortOrder = mData.getCurrentRouteIndex()
        val resultList = mData.results
        // リストビューを表示
        timetableAdapter = TrainListAdapter().apply {
            pendingBusNotify = false
            hasVisibleTrain = false
            results = resultList.orEmpty()
            displayType = edgeId
            transportType = traffic
            this.sortOrder = sortOrder
            showCongestion = needsCongestion
            fromStopId = stationId
        }
        mBinding.timetableList.adapter = timetableAdapter
        // Example: a current route index of 5 gives a scrollIndex of 3, so the list opens with two
        // earlier rows above the current one.
        val scrollIndex = sortOrder - 2
        // 現在の行の2つ前を選択
        mBinding.timetableList.setSelection(scrollIndex)
        // スクロール
        mBinding.timetableList.smoothScrollToPosition(scrollIndex)

        if (isRealTime) {
            startRealtimeUpdates()
        }
        // The page is logged right away only when neither bus nor train polling was set up.
        // Otherwise logging waits for a bus panel or real-time flag event, so those parameters are
        // included.
        if (diaMaps.isEmpty() && lastTrainDiaIds.isEmpty()) {
            logCustomPage()
        }
    }

    // 現在の行の2つ前へスクロール
    fun setTimetablePosition() {
        mBinding.timetableList.setSelection(mData.getCurrentRouteIndex() - 2)
    }

    // 表示する注意文を作成
    fun nextText(lastUpdate: Long? = null): String {
        var text = ResourceTimeUtils.getStringRes(R.string.dia_adjust_timetable_note1)
        if (needsCongestion) {
            if (mData.results?.any { it.normalCongestion != null } == true) {
                text += ResourceTimeUtils.getStringRes(R.string.dia_adjust_timetable_note2)
            }
        }
        lastUpdate?.run {
            val calendar = Calendar.getInstance()
            // lastUpdate is taken as seconds and scaled to milliseconds; the text shows its hour
            // and minute in the device's time zone.
            calendar.timeInMillis = lastUpdate * 1000
            text += ResourceTimeUtils.formatString(
                R.string.realtime_train_update_time_text,
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE]
            )
        }
        return text
    }

    /**
     * Returns the congestion level of the current route's row, or an empty string when there are
     * no results or that row has no normal congestion.
     */
    private fun getCongestionLevel(): String {
        var level = ""
        mData.results?.let {
            val testTime = mData.getCurrentRouteIndex()
            val normalCongestion = it[testTime].normalCongestion
            if (normalCongestion != null) {
                level = normalCongestion.level
            }
        }
        return level
    }

    private fun logCustomPage() {
        if (isLogged) {
            return
        }
        val linkModules = CustomLogList<CustomLogMap>()
        // Registers the header close link at position 0, matching the logClick sent from
        // onOptionsItemSelected.
        ScreenLogger.addLinkModules(
            "header",
            arrayOf("close"),
            intArrayOf(0),
            null,
            linkModules
        )
        val originalParameters = HashMap<String, String?>().apply {
            put("cngstion", getCongestionLevel())
            // Stored bus parameters replace the defaults; without them, blc_flg and blc_mdl are
            // logged as "0". The real-time block below works the same way.
            balanceParams?.also { putAll(it) } ?: run {
                put("blc_flg", "0")
                put("blc_mdl", "0")
            }
            realtimeParams?.also { putAll(it) } ?: run {
                put("rt_flg", "0")
                put("rt_mdl", "0")
            }
        }
        lifecycleHelper.logView(originalParameters as HashMap<String, String>, linkModules)
        isLogged = true
    }

    // バス・電車の接近情報更新開始
    private fun startRealtimeUpdates() {
        val resultList = mData.results
        // バスの接近情報
        if (diaMaps.isEmpty() && !resultList.isNullOrEmpty()) {
            for (result in resultList) {
                // Results without realTime or diaId are skipped, so diaMaps can stay empty even
                // when there are results.
                val realTime = result.realTime ?: continue
                val diaId = realTime.diaId ?: continue
                val map = HashMap<String, String>()
                map["diaId"] = diaId
                // 開始バス停
                stationId?.let { map["fromStopId"] = it }
                result.departureTime?.let { map["from"] = it }
                diaMaps.add(map)
            }
        }
        if (diaMaps.isNotEmpty()) {
            busLocationManager.apply {
                // start is skipped while task is non-null, so repeated onResume calls do not start
                // a second poll.
                if (task == null) {
                    listener = DiaAdjustLocationBusListener(this@DiaAdjustActivity)
                    start(0, ActivityAction(this@DiaAdjustActivity, 1))
                }
            }
        }
        trainLocationManager.apply {
            // 既に登録済みであれば登録しない
            if (task == null) {
                // Each result can list several train dia ids, and they are flattened into one
                // string: [["1","2"],["3"]] becomes "1,2,3".
                val ids = resultList?.mapNotNull { it.realTime?.trainDiaId }?.flatten()?.joinToString(",")
                if (!ids.isNullOrEmpty()) {
                    listener = DiaAdjustLocationTrainListener(this@DiaAdjustActivity)
                    start(0, ActionRunner(ids, 1))
                    lastTrainDiaIds = ids
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread when a row is chosen; it logs the choice, sets the
     * result and finishes.
     */
    fun onEventMainThread(stateHolder: TrainListHolder) {
        // 選択した結果を返却
        val normalCongestion = stateHolder.result.normalCongestion
        // Congestion of the chosen row, logged next to the current row's level from
        // getCongestionLevel.
        val affectedCongestion = if (normalCongestion != null) normalCongestion.level else ""
        stateHolder.apply {
            // The holder's stationName, lineName and direction fields carry the serialize_data,
            // org_params and navi_params extras back to the caller.
            stationName = serializeData
            lineName = orgParams
            direction = naviParams
        }
        // 選択時のログを送信
        lifecycleHelper.logEvent(
            "agnnxttrlst",
            hashMapOf(
                "crcngst" to getCongestionLevel(),
                "afcngst" to affectedCongestion
            )
        )

        setResult(RESULT_OK, Intent().apply {
            putExtra(getString(R.string.key_request_specify_search_event), Gson().toJson(stateHolder))
        })
        finish()
    }

    /**
     * Bus panel state: blc_flg is always "1" and blc_mdl shows expansion, with status and model id
     * added only when expanded. The page view is then logged if it was not sent yet.
     */
    fun onEventMainThread(selected: BusViewState) {
        balanceParams = hashMapOf(
            "blc_flg" to "1",
            "blc_mdl" to if (selected.expanded) "1" else "0"
        )
        if (selected.expanded) {
            balanceParams?.put("blc_st", selected.status)
            balanceParams?.put("blc_mdci", busLocationManager.modelId)
        }
        logCustomPage()
    }

    override fun onPause() {
        super.onPause()
        // Polling stops whenever the screen leaves the foreground; onResume restarts it in
        // real-time mode.
        busLocationManager.stop()
        trainLocationManager.stop()
    }

    override fun onResume() {
        super.onResume()
        if (isRealTime) startRealtimeUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        busLocationManager.stop()
        trainLocationManager.stop()
        // EventBusの登録を解除
        de.greenrobot.event.EventBus.getDefault().unregister(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> lifecycleHelper.logClick("header", "close", "0")
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Stores the train real-time parameters on the given activity, with rt_mdl "1" when
         * enabled, then sends the page-view log if it is still pending.
         */
        fun applyRealtimeFlag(
            activity: DiaAdjustActivity,
            enabled: Boolean
        ) {
            activity.realtimeParams = hashMapOf(
                "rt_flg" to "1",
                "rt_mdl" to if (enabled) "1" else "0",
                "rt_md_ci" to activity.trainLocationManager.modelId
            )
            activity.logCustomPage()
        }
    }
}
