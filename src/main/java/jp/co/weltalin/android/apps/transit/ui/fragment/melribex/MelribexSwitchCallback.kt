/*
 * Bundles three unrelated callbacks into one function object, where kind picks both the branch and
 * the type that receiver is cast to. Kind 0 resets push settings on a MelribexDetailFragment after
 * logout, kind 1 refreshes a SpotDetailFragment, and any other value logs a geofence event for a
 * Context. If the receiver or argument does not match the cast for its kind, a ClassCastException
 * is thrown.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.content.Context
import app.ads.measurement.ScreenLogger
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailFragment
import jp.co.weltalin.android.apps.transit.util.LoginState

// kind selects which receiver type and handler is used
class MelribexSwitchCallback(val receiver: Any, val kind: Int) : (Any?) -> Any {
    /**
     * Every branch ends in Unit, so the Any result is always Unit; only kind 0 reads arg.
     */
    override fun invoke(arg: Any?): Any =
        when (kind) {
            0 -> {
                val state = arg as LoginState
                val fragment = receiver as MelribexDetailFragment
                // Only LoggedOut changes anything here; any other login state leaves the push
                // settings as they were.
                if (state is LoginState.LoggedOut) {
                    // Resets the kind to 0 before redrawing the buttons as off with changed set,
                    // so the buttons match the reset state.
                    fragment.pushSubscribeKind = 0
                    fragment.setPushButtons(changed = true, isOn = false)
                }
                Unit
            }
            1 -> {
                val fragment = receiver as SpotDetailFragment
                // A deleted spot only gets its button visibility updated; a spot that still exists
                // has its keep status refreshed instead.
                if (fragment.deletedSpot) {
                    fragment.updateButtonVisibility()
                } else {
                    fragment.updateKeepStatus()
                }
                Unit
            }
            else -> {
                // Every kind other than 0 or 1 lands here, and arg is ignored.
                val context = receiver as Context
                ScreenLogger.logGeofence(context, true)
                Unit
            }
        }
}
