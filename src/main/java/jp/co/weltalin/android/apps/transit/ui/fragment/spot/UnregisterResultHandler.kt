/*
 * Applies each toggle state to the station info header's unregister button, to tooltips and to
 * logging. An unknown state disables the button until a final state arrives. On and off re-enable
 * it, while changed rebuilds the header buttons and shows a completion tooltip.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotViewModel.ToggleState
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoHeaderView.ButtonType

class UnregisterResultHandler(
    private val activity: FragmentActivity,
    private val fragment: StationInfoFragment
) {
    fun handle(result: ToggleState) = when (result) {
        ToggleState.ToggleOn -> {
            StationRegistration()
            // ToggleOn passes only the activity to the shared auth error handling, then re-enables
            // the button so the user can try again.
            Registration.handleAuthError(activity, null, null, null)
            fragment.binding.headerView.setButtonEnabled(
                ButtonType.UnRegister, true
            )
        }

        is ToggleState.ToggleOff -> {
            // Off shows a warning tooltip with the unregistered error title and no further text or
            // action.
            fragment.showTooltip(
                R.drawable.yj_transit_poi_end_place_riff_icon_alert_warning,
                fragment.getString(R.string.err_msg_title_unregistered),
                null,
                null
            )
            fragment.binding.headerView.setButtonEnabled(
                ButtonType.UnRegister, true
            )
        }

        ToggleState.ToggleUnknown -> fragment.binding.headerView.setButtonEnabled(
            ButtonType.UnRegister, false
        )

        is ToggleState.ToggleChanged -> {
            // Changed rebuilds the header buttons with false for the current view type and
            // station, then shows a completion message chosen by view type.
            fragment.binding.headerView.updateButtons(
                fragment.viewType, false, fragment.station
            )
            fragment.showTooltip(
                R.drawable.yj_transit_poi_end_place_riff_icon_action_done_circle,
                fragment.getString(
                    when {
                        // Bus gets the bus completion text; every other view type gets the station
                        // text.
                        fragment.viewType == StationInfoFragment.StationInfoViewType.Bus -> {
                            R.string.complete_msg_unregist_bus
                        }
                        else -> R.string.complete_msg_unregist_station
                    }
                ),
                null,
                null
            )
            // Sends an "info" log with the single pair "reg_on" and 0 after the tooltip is shown.
            fragment.sendLog("info", arrayOf("reg_on"), intArrayOf(0))
        }
    }
}
