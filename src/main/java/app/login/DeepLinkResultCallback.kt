/*
 * Reacts to any activity result by calling e0 on the held DeepLinkLoginActivity with fixed
 * arguments, ignoring the result's code and data.
 */
package app.login

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import jp.co.weltalin.cybevio.sso.deeplink.DeepLinkLoginActivity

class DeepLinkResultCallback (
    private val activity: DeepLinkLoginActivity
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        with(activity) {
            e0(false, true, true, null)
        }
    }
}
