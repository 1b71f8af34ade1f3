package jp.co.weltalin.android.maps.place.presentation.poiend

import log.PoiEndLogHelper
import logdata.ClickLogSection

/** The log of the place screen's dialogs: whether their view log went out, and its sending. */
class PoiEndDialogSection(private val logHelper: PoiEndLogHelper) {
    var isViewLogSent = false

    fun sendViewLog(sections: List<ClickLogSection>, isPageView: Boolean) {
        logHelper.send(sections, isPageView)
    }
}
