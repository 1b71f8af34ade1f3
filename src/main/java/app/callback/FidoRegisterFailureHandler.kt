package app.callback

import app.timer.ui2.SkinHostActivity
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.cybevio.sso.fido.FidoClientActivity

/**
 * owner must be a FidoClientActivity for onFailure and a SkinHostActivity for setSpotIndex;
 * otherwise the cast throws ClassCastException.
 */
class FidoRegisterFailureHandler(val owner: Any) : i5.f, LocationPermission.PermissionResultListener {

    override fun onFailure(e: Exception) {
        val activity = owner as FidoClientActivity
        // No error is reported once the activity is finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.failWithError("Failed to getRegisterPendingIntent: " + e.message)
        }
    }

    override fun setSpotIndex(i: Int) {
        val me = owner as SkinHostActivity
        me.x0 = i
    }
}
