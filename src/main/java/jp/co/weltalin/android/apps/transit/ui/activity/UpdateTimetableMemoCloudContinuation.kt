/*
 * Coroutine body that saves the edited timetable memos through MyTimetableRepository while a
 * progress dialog is shown. A sync failure shows a two-button error dialog whose second button
 * uses MemoEditOkListener. Any other result finishes the activity.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import kotlinx.coroutines.CoroutineScope

class UpdateTimetableMemoCloudContinuation(
    private val activity: MemoEditActivity,
    private val items: ArrayList<TimeTableData>
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dialog: SafeProgressDialog = activity.createProgressDialog()
        // updateTimetables suspends here, so the dialog stays up until the result arrives.
        when (MyTimetableRepository(0).updateTimetables(items)) {
            is MyTimetableRepository.SyncResult.SyncFailure -> {
                DialogHelper.showTwoButtonDialog(
                    activity,
                    ResourceTimeUtils.getStringRes(R.string.err_msg_my_timetable_update_only_error),
                    ResourceTimeUtils.getStringRes(R.string.err_msg_title_update),
                    ResourceTimeUtils.getStringRes(R.string.button_ok),
                    ResourceTimeUtils.getStringRes(R.string.error_dialog_button_complete_update),
                    null,
                    MemoEditOkListener(activity)
                )
            }

            else -> activity.finish()
        }
        // The dialog is dismissed after either branch, including after finish() has been called.
        dialog.dismiss()
    }
}
