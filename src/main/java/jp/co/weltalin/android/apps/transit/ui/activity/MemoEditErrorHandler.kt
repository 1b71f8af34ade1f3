/*
 * Shows the error dialog for a failed memo edit API call. A maintenance error code gets the
 * maintenance message and title. Every other code gets the memo sort failure message under the
 * cloud edit failed title.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import app.timer.ui2.ActionDialogListener
import jp.co.weltalin.android.apps.transit.DialogCancelListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.exception.ApiFailException

class MemoEditErrorHandler(val activity: MemoEditActivity, val progressDialog: SafeProgressDialog) {
    fun showApiError(th: ApiFailException) {
        // Error code returned while the service is under maintenance
        if (th.getCode() == 3110300) {
            // Both dialogs use the same action and cancel listeners, each built with the activity
            // and 1.
            DialogHelper.showMessageWithCancel(
                activity, activity.getString(R.string.maintenance_msg), activity.getString(
                    R.string.maintenance_msg_title
                ), ActionDialogListener(activity, 1), DialogCancelListener(activity, 1)
            )
        } else {
            DialogHelper.showMessageWithCancel(activity, activity.getString(R.string.mypage_search_memo_sort_crash), activity.getString(
                R.string.mypage_cloud_edit_failed_title
            ), ActionDialogListener(activity, 1), DialogCancelListener(activity, 1)
            )
        }
    }
}
