package app.callback

import app.timer.ui2.SkinHostActivity
import com.google.android.gms.tasks.OnFailureListener
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.cybevio.sso.fido.FidoClientActivity

/**
 * owner must be a FidoClientActivity for onFailure and a SkinHostActivity for onPermissionResult;
 * otherwise the cast throws ClassCastException.
 */
class FidoRegisterFailureHandler(val owner: Any) : OnFailureListener, LocationPermission.PermissionResultListener {

    override fun onFailure(e: Exception) {
        val activity = owner as FidoClientActivity
        // No error is reported once the activity is finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.failWithError("Failed to getRegisterPendingIntent: " + e.message)
        }
    }

    override fun onPermissionResult(i: Int) {
        val me = owner as SkinHostActivity
        me.locationSetting = i
    }
}
