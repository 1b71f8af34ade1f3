package log

import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData

/**
 * The log data of the place screen on show, shared by the screens it opens; the place screen resets it
 * when it is destroyed.
 */
object PoiEndLogCache {
    var current: PoiEndLogData? = null

    var isFromNetView: Boolean = false
}
