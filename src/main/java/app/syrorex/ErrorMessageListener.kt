/*
 * Implements the push-settings callback for the syrorex edit screen. Every outcome first dismisses
 * the activity's loading dialog. A message becomes a short snackbar, followed by a check of
 * unused-app restrictions. An error becomes a modal dialog with the given title and message.
 */
package app.syrorex

import app.dialogs.DialogHelper
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil

class ErrorMessageListener(val activity: SearchResultSyrorexEditActivity) :
    PushSettingsManager.SettingCallback {

    override fun onFinished() {
        SearchResultSyrorexEditActivity.dismissLoadingDialog(activity)
    }

    override fun showMessage(title: String, message: String) {
        SearchResultSyrorexEditActivity.dismissLoadingDialog(activity)
        SnackbarUtil.SnackbarMessages.showText(
            activity, message,
            SnackbarUtil.SnackBarLength.Short
        )
        // The restriction check runs only on this message path, never after onFinished or
        // showError.
        UnusedAppRestrictionUtil.checkUnusedAppRestrictions(activity, null)
    }

    override fun showError(type: Int, code: String?, title: String, message: String) {
        SearchResultSyrorexEditActivity.dismissLoadingDialog(activity)
        DialogHelper.showMessageDialog(activity, message, title, null)
    }
}
