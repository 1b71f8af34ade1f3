/*
 * Implements the push-settings callback so that every outcome dismisses the loading dialog. Both
 * the message path and the error path then show the same short unregister-complete snackbar,
 * ignoring the supplied title, message and error code.
 */
package app.syrorex

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil

class UnregisterListener(
    val activity: SearchResultSyrorexEditActivity
) : PushSettingsManager.SettingCallback {

    override fun onFinished() {
        SearchResultSyrorexEditActivity.dismissLoadingDialog(activity)
    }

    override fun showMessage(title: String, message: String) {
        SearchResultSyrorexEditActivity.dismissLoadingDialog(activity)
        SnackbarUtil.SnackbarMessages.show(
            activity, R.string.complete_msg_unregister,
            SnackbarUtil.SnackBarLength.Short
        )
    }

    /**
     * An error is reported to the user exactly as a successful message is.
     */
    override fun showError(type: Int, code: String?, title: String, message: String) {
        SearchResultSyrorexEditActivity.dismissLoadingDialog(activity)
        SnackbarUtil.SnackbarMessages.show(
            activity,
            R.string.complete_msg_unregister,
            SnackbarUtil.SnackBarLength.Short
            )
    }
}
