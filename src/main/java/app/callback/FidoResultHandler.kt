/*
 * Adapts one owner object to three callbacks and casts it to the type each one needs: a FIDO
 * client activity for an activity result, a SimpleBasePlayer for listener-set iteration, and a
 * SpotDetailFragment for a permission result. A callback fired on an owner of another type throws
 * ClassCastException.
 */
package app.callback

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotDetailFragment
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.cybevio.sso.fido.FidoClientActivity

class FidoResultHandler(val owner: Any) :
    ActivityResultCallback<ActivityResult>,
    ListenerSet.IterationFinishedEvent<Player.Listener>,
    LocationPermission.PermissionResultListener {

    override fun onActivityResult(result: ActivityResult) {
        val activity = owner as FidoClientActivity
        activity.awaitingResult = false
        // resultSent makes the reply one-shot: a later result only clears awaitingResult and
        // neither resends nor finishes again.
        if (!activity.resultSent) {
            activity.resultReceiver?.let { callback ->
                val bundle = Bundle()
                bundle.putBoolean("is_success", true)
                bundle.putParcelable("data", result.data)
                callback.send(result.resultCode, bundle)
            }
            // The activity is marked sent and finished even when no receiver is set, and then
            // nothing is reported.
            activity.resultSent = true
            activity.finish()
        }
    }

    override fun invoke(listener: Player.Listener, set: FlagSet) {
        val me = owner as SimpleBasePlayer
        // The player's listener set reports each round of events to every listener.
        listener.onEvents(me, Player.Events(set))
    }

    override fun onPermissionResult(i: Int) {
        val me = owner as SpotDetailFragment
        me.locationSetting = i
    }
}
