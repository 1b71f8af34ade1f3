package androidx.media3.common

import app.ad.size.AuthSession
import app.sso.ui.SnonceValue
import jp.co.weltalin.cybevio.sdk.SharedData
import jp.co.weltalin.cybevio.sso.RegisterNewAccountActivity
import sharedstore.ResultCallback

/**
 * The signup screen's answer to the shared data: the snonce that the other apps share is kept and
 * the screen is opened again, now loading the signup page. Without a snonce the signup fails.
 */
class y_2(private val activity: RegisterNewAccountActivity) : ResultCallback {
    override fun onResult(sharedData: SharedData?) {
        val snonce = sharedData?.sharedSnonce?.takeIf { it.isNotEmpty() }?.let { SnonceValue(it) }
        activity.runOnUiThread {
            if (snonce == null) {
                activity.finishLogin(false, true, false, null)
            } else {
                AuthSession.snonce = snonce
                activity.recreate()
            }
        }
    }
}
