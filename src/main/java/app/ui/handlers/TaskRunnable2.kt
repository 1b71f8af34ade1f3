/*
 * Runnable that does one of two jobs, chosen by kind. Kind 0 shows a recognition result's display
 * text in the voice screen's view holder, if there is one. Any other kind applies a route match to
 * a navigation presenter: while it is navigating, and only for a usable status and section index,
 * it builds a new RouteMatchState and then asks the presenter to update guidance.
 */
package app.ui.handlers

import qualavio.BaseNaviPresenter
import qualavio.RouteMatchState
import jp.co.weltalin.android.walk.navi.entity.NaviCoordinates
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchResult

class TaskRunnable2(val kind: Int, val target: Any, val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as VoiceScreen2).viewHolder?.onResult((payload as VoiceScreen2.RecognitionResult).getDisplayText())
            }
            else -> {
                val presenter = target as BaseNaviPresenter
                val matchResult = payload as NKRouteMatchResult
                if (presenter.routeSearchManager.navigating) {
                    val status = matchResult.status
                    // Statuses 1, 3 and 4, and negative section indexes, leave the presenter's
                    // state unchanged.
                    if (status != 1 && status != 3 && status != 4) {
                        val matchSectionIndex = matchResult.matchSectionIndex
                        if (matchSectionIndex >= 0) {
                            val routeData = presenter.routeData
                            if (routeData == null) {
                                return
                            }
                            // The section list must be non-null and hold matchSectionIndex, or
                            // this throws.
                            val sectionDatas = routeData.getSectionDatas()!!
                            val sectionData = sectionDatas.get(matchSectionIndex)
                            val currentRouteData = presenter.routeData
                            val toLatLng = currentRouteData?.getToLatlng()
                            val coordinates: NaviCoordinates
                            // Without a destination, the coordinates fall back to 0.0, 0.0.
                            if (toLatLng != null) {
                                val latitude = toLatLng.latitude
                                val longitude = toLatLng.longitude
                                coordinates = NaviCoordinates(latitude, longitude)
                            } else {
                                coordinates = NaviCoordinates(0.0, 0.0)
                            }
                            val lastValue = presenter.lastValue
                            presenter.currentState = RouteMatchState(matchResult, sectionData!!, coordinates, lastValue)
                            presenter.updateGuidance()
                        }
                    }
                }
            }
        }
    }
}
