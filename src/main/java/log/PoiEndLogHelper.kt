package log

import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import logdata.ClickLogSection

/**
 * The place screen's log state: the data it was opened with ([logData], also kept by [logRepository] for
 * the screens it opens) and the host's sender, through which [send] hands on a log.
 */
class PoiEndLogHelper {
    var logASender: LogASender? = null

    var logData: PoiEndLogData? = null

    /** The data the screen was opened with, as the tabs hand it to the screens they open. */
    val gClick: PoiEndLogData?
        get() = logData

    val logRepository = PoiEndLogRepository()

    fun send(sections: List<ClickLogSection>, isPageView: Boolean) {
        logASender?.send(sections, isPageView)
    }
}

/** Keeps the place screen's log data in [PoiEndLogCache], where the screens it opens read it. */
class PoiEndLogRepository {
    fun updateLogData(logData: PoiEndLogData) {
        PoiEndLogCache.current = logData
    }
}
