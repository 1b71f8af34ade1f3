package jp.co.weltalin.android.apps.transit.util

import android.os.Handler
import android.os.Looper
import java.util.Timer
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData

/**
 * バスの走行位置を定期的に取得し、[bindObserver] へ渡す。
 */
class LocationBusManager(val screenType: LocationBusScreenType) {

    enum class LocationBusScreenType {
        RouteDetail, TimeTable, TimeTableStationList, MyTimeTable, DiaAdjust
    }

    interface LocationBusCallback {
        /** 取得を始めた。 */
        fun onConnected()

        /** 結果を受け取った。 */
        fun onDisconnected()
        fun onUpdateStart() = onDisconnected()

        fun onTripStatusChanged(status: LocationBusData.TripStatus)

        fun onLocationUpdated(response: LocationBusData)
        fun onUpdateData(response: LocationBusData) = onLocationUpdated(response)
    }

    typealias LocationBusListener = LocationBusCallback

    val handler = Handler(Looper.getMainLooper())
    var bindObserver: LocationBusCallback? = null
    var runningTask: Timer? = null
    var updateFrequencySec = DEFAULT_UPDATE_FREQUENCY_SEC

    /** 直近のレスポンスに含まれる事業者 ID (カンマ区切り)。 */
    var corporationIds = ""
    var modelId: String by this::corporationIds
    var mdci: String by this::corporationIds

    /** 取得のたびに呼ばれ、便ごとの条件を返す。 */
    var requestParam: () -> ArrayList<HashMap<String, String?>> = { ArrayList() }

    /** [delaySec] 秒後から [updateFrequencySec] 秒ごとに取得する。 */
    fun bind(delaySec: Long, params: () -> ArrayList<HashMap<String, String?>>) {
        requestParam = params
        runningTask?.cancel()
        runningTask = Timer().apply {
            schedule(LocationBusPollTask(this@LocationBusManager), delaySec * 1000, updateFrequencySec * 1000L)
        }
    }

    /** 取得中のタイマー (止まっていれば null)。 */
    val timer: Timer? get() = runningTask
    val task: Timer? get() = runningTask

    var listener: LocationBusCallback?
        get() = bindObserver
        set(value) { bindObserver = value }
    var callback: LocationBusCallback? by this::bindObserver
    var updateListener: LocationBusCallback? by this::bindObserver

    /** [bind] と同じ。[params] は取得のたびに便ごとの条件を返す。 */
    @Suppress("UNCHECKED_CAST")
    fun start(delaySec: Long, params: () -> Any?) = bind(delaySec) { params() as ArrayList<HashMap<String, String?>> }
    fun schedule(delaySec: Long, params: () -> ArrayList<HashMap<String, String?>>) = bind(delaySec, params)
    fun startUpdate(delaySec: Int, params: () -> ArrayList<HashMap<String, String?>>) = bind(delaySec.toLong(), params)

    fun stop() {
        runningTask?.cancel()
        runningTask = null
    }
    fun resetUpdateTimer() = stop()

    /** [buildRequest] と同じ。 */
    fun createRequestParams(diaId: String, from: String?, to: String?, fromStopId: String?, toStopId: String?) =
        buildRequest(diaId, from, to, fromStopId, toStopId)

    companion object {
        const val DEFAULT_UPDATE_FREQUENCY_SEC = 30

        /** 便 1 件分の条件。時刻は HHmm。 */
        fun buildRequest(
            diaId: String,
            from: String?,
            to: String?,
            fromStopId: String?,
            toStopId: String?
        ): HashMap<String, String?> = hashMapOf(
            "diaId" to diaId,
            "from" to from,
            "to" to to,
            "fromStopId" to fromStopId,
            "toStopId" to toStopId
        )
    }
}
