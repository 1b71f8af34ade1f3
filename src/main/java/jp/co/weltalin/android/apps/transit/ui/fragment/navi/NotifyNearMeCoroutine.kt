/*
 * Fetches near-me data through the fragment's view model holder, using departure and arrival names
 * and coordinates, and always renders the result on nearMeView as a card. A null result, including
 * one caused by a missing view model or holder, updates the view with success false; only a
 * non-null result logs a view of one "nearme" button link module through the fragment's search
 * logger.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import jp.co.weltalin.android.apps.transit.ui.compose.components.nearme.NearMeDisplayStyle
import jp.co.weltalin.android.apps.transit.util.navi.Coordinates
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import app.ads.measurement.ScreenLogger
import app.nearme.price.NearMeResult

class NotifyNearMeCoroutine(
    private val fragment: NaviFragment,
    private val departureName: String?,
    private val arrivalName: String?,
    private val departureCoords: Coordinates?,
    private val arrivalCoords: Coordinates?,
) {

    suspend fun run() {
        val result: NearMeResult? = fragment.viewModel?.holder?.invoke(
            nearPrimaryAreaCode = departureName,
            nearAreaCode = arrivalName,
            coordinates = departureCoords,
            naviHolderCoordinates = arrivalCoords,
        )
        val displayStyle = NearMeDisplayStyle.CARD
        var isSuccessOnload = false
        if (result != null) {
            isSuccessOnload = true
        }

        // The fragment's binding must still be non-null when the suspend call returns, or this
        // throws.
        fragment.binding!!.nearMeView.update(result, isSuccessOnload, displayStyle, NearMeClickAction(result, fragment))

        if (isSuccessOnload) {
            val customLogList = CustomLogList<CustomLogMap>()
            val label = "nearme"
            ScreenLogger.addLinkModules("btn", arrayOf(label), IntArray(1), null, customLogList)
            fragment.searchLogger!!.logView(null, customLogList)
        }
    }
}
