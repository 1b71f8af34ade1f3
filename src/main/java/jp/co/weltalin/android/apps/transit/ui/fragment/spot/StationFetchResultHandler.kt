/*
 * Maps each station lookup state onto the station info screen by setting its view state, showing
 * or clearing the progress dialog and wiring a retry. Pending shows loading and a progress dialog.
 * Found stores the station and binds its details. Failed shows the no-station view, and idle shows
 * the failure view with a retry action.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotViewModel.StationState
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment.StationInfoViewState

internal class StationFetchResultHandler(
    private val fragment: StationInfoFragment
) {
    fun handle(stationState: StationState) {
        when (stationState) {
            StationState.StationFailed -> {
                // The search found no such station.
                fragment.binding.setViewState(StationInfoViewState.NoStation)
                fragment.dismissProgressDialog()

                // The dialog lives in a static field on StationInfoFragment, so it is dismissed
                // only while showing and the reference is then dropped.
                if (StationInfoFragment.progressDialog?.isShowing == true) {
                    StationInfoFragment.progressDialog?.dismiss()
                }
                StationInfoFragment.progressDialog = null
            }

            is StationState.StationFound -> {
                // A found state can carry a null station; the stored station and goal then stay as
                // they were, but the details are still bound.
                stationState.station?.let { station ->
                    fragment.station = station
                    fragment.updateConditionGoal()
                }
                fragment.bindStationDetail()
            }

            StationState.StationIdle -> {
                fragment.binding.setViewState(StationInfoViewState.Failure)

                if (StationInfoFragment.progressDialog?.isShowing == true) {
                    StationInfoFragment.progressDialog?.dismiss()
                }
                StationInfoFragment.progressDialog = null

                // Each idle state replaces the button's click listener, so repeated failures leave
                // a single retry handler that calls getStation again.
                fragment.binding.actionButton.setOnClickListener {
                    fragment.getStation()
                }
            }

            StationState.StationPending -> {
                fragment.binding.setViewState(StationInfoViewState.Loading)

                StationInfoFragment.ProgressDialogHelper.show(fragment.context)
            }
        }
    }
}
