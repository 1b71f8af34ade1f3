/*
 * A login callback for OthersEditRailActivity that does nothing on success. On failure it calls
 * handleLoginFailure only while isLoginRequested is set.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

class RailEditDialogCallback(
    val activity: OthersEditRailActivity
) : YJLoginUtil.LoginActionCallback {
    override fun onSuccess() = Unit

    override fun onFailure() {
        if (activity.isLoginRequested) {
            activity.handleLoginFailure()
        }
    }
}
