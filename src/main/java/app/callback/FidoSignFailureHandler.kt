/*
 * Reports a failure to get the FIDO sign pending intent to the activity as an error, unless the
 * activity is already finishing or destroyed.
 */
package app.callback

import com.google.android.gms.tasks.OnFailureListener
import jp.co.weltalin.cybevio.sso.fido.FidoClientActivity

class FidoSignFailureHandler(val activity: FidoClientActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.failWithError("Failed to getSignPendingIntent: " + e.message)
        }
    }
}
