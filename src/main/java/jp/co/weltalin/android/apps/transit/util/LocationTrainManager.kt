package jp.co.weltalin.android.apps.transit.util

import android.os.Handler
import android.os.Looper
import app.api.client.CallRegistry
import java.util.Timer
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData

/**
 * 列車の走行位置を定期的に取得し、[bindObserver] へ渡す。
 */
class LocationTrainManager(val type: LocationTrainScreenType) {

    enum class LocationTrainScreenType {
        RouteDetail, TimeTable, TimeTableStationList, DiaAdjust
    }

    typealias Type = LocationTrainScreenType

    interface LocationTrainCallback {
        /** 取得を始めた。 */
        fun onConnected()

        /** 結果を受け取った。 */
        fun onDisconnected()
        fun onUpdate() = onDisconnected()

        fun onLocationUpdated(response: LocationTrainData)

        fun onTripStatusChanged(status: LocationTrainData.TripStatus)

        /** 取得のたびに最初に呼ばれる (経路詳細では走り終えた列車の追跡を止める)。 */
        fun onStopped()
        fun onComplete() = onStopped()
    }

    val handler = Handler(Looper.getMainLooper())
    var bindObserver: LocationTrainCallback? = null
    var runningTask: Timer? = null
    var updateFrequencySec = DEFAULT_UPDATE_FREQUENCY_SEC
    val callHolder = CallRegistry()
    var isLoading = false
    var isApiFailed = false

    /** 次の取得で止める。 */
    var isStopped = false

    /** 直近のレスポンスに含まれる事業者 ID (カンマ区切り)。 */
    var corporationIds = ""
    var entityKey: String by this::corporationIds
    var modelId: String by this::corporationIds
    var mdci: String by this::corporationIds
    val intervalSeconds: Int get() = updateFrequencySec

    /** 取得のたびに呼ばれ、列車のダイヤ ID (カンマ区切り) を返す。 */
    var requestParam: () -> String = { "" }
    val mGetRequestParam: () -> String get() = requestParam

    /** [delaySec] 秒後から [updateFrequencySec] 秒ごとに取得する。 */
    fun bind(delaySec: Long, params: () -> String) {
        requestParam = params
        isStopped = false
        runningTask?.cancel()
        runningTask = Timer().apply {
            schedule(LocationTrainPollTask(this@LocationTrainManager), delaySec * 1000, updateFrequencySec * 1000L)
        }
    }

    /** 取得中のタイマー (止まっていれば null)。 */
    val timer: Timer? get() = runningTask
    val task: Timer? get() = runningTask

    var listener: LocationTrainCallback?
        get() = bindObserver
        set(value) { bindObserver = value }
    var callback: LocationTrainCallback? by this::bindObserver
    var updateListener: LocationTrainCallback? by this::bindObserver

    /** [bind] と同じ。[params] は取得のたびに列車のダイヤ ID (カンマ区切り) を返す。 */
    fun start(delaySec: Long, params: () -> Any?) = bind(delaySec) { params() as String }
    fun schedule(delaySec: Long, params: () -> String) = bind(delaySec, params)
    fun startTimer(delaySec: Int, params: () -> String) = bind(delaySec.toLong(), params)

    /** 取得中のタイマーだけを止める (次の取得で止める印は付けない)。 */
    fun stopTimer() {
        runningTask?.cancel()
    }

    /** 以降の取得をやめる。 */
    fun cancel() {
        isStopped = true
        runningTask?.cancel()
    }

    fun stop() {
        runningTask?.cancel()
        runningTask = null
        callHolder.cancelAll()
    }

    companion object {
        const val DEFAULT_UPDATE_FREQUENCY_SEC = 30
    }
}
