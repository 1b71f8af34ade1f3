package cd

import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import log.LogASender
import logdata.ClickLogSection

/** The coupon tab's logs: the page's log data ([pageLog]) and its page view, sent through [logContext]. */
class CouponTracker {

    /** The log data of the place screen the tab belongs to. */
    class PageLog {
        var logData: PoiEndLogData? = null

        fun update(logData: PoiEndLogData) {
            this.logData = logData
        }
    }

    var logContext: LogASender? = null

    val pageLog = PageLog()

    fun onScreenResumed() {
        logContext?.send(emptyList<ClickLogSection>(), true)
    }
}
