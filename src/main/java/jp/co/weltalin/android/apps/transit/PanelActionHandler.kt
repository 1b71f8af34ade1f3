/*
 * Returns a value chosen by kind: kind 0 logs a close event and asks Transit to show the search
 * ad, kind 1 gives an edge traffic value, and any other kind runs the snackbar's dismiss callback
 * and hides it.
 */
package jp.co.weltalin.android.apps.transit

import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.RegisterRailNotificationSnackbarView
import jp.co.weltalin.android.apps.transit.util.navi.EdgeTicketHelper

class PanelActionHandler(private val target: Any, private val kind: Int) : Function0<Any> {
    override operator fun invoke(): Any {
        // Each branch yields the value of its last expression, and that value is what invoke
        // returns.
        return when (kind) {
            0 -> {
                val transit = target as Transit
                transit.customLogger.logEvent("prcard", hashMapOf(
                    Pair("action", "close")
                ))
                transit.requestSearchAdShow()
            }
            1 -> {
                val ticketHelper = target as EdgeTicketHelper
                // A missing or zero traffic value falls back to 1
                val traffic = ticketHelper.edge?.property?.traffic ?: 1
                // For example, a null edge or traffic of 0 gives 1, and traffic 4 gives 4.
                if (traffic != 0) traffic else 1
            }
            else -> {
                val snackbarView = target as RegisterRailNotificationSnackbarView
                // The callback is read from state at click time and runs before the snackbar is
                // hidden.
                val onDismissClicked = snackbarView.onDismissClickedState.value
                onDismissClicked()
                snackbarView.setVisible(false)
            }
        }
    }
}
