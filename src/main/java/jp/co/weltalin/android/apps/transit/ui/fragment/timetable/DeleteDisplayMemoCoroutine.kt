/*
 * Deletes the given timetable data through MyTimetableRepository and shows a dialog that depends
 * on the result. Error shows either the auth-error dialog or a generic delete-error dialog,
 * NotSynced shows a two-button not-yet-uploaded dialog, and Success shows nothing. After any of
 * these branches, it dismisses the progress dialog it was given and then resets and redraws the
 * fragment's memo. The caller therefore shows that dialog before calling the instance from a
 * coroutine.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.auth.AuthErrorHandler
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import app.timer.ui2.TimetableDialogClickListener

class DeleteDisplayMemoCoroutine(
    private val data: TimeTableData,
    private val fragment: TimeTableDetailFragment,
    private val dialog: SafeProgressDialog
) {
    suspend operator fun invoke() {
        val repository = MyTimetableRepository()
        // The only results handled are Error, NotSynced and Success. Any other result goes
        // straight to the cleanup below.
        when (val deleteResult = repository.deleteTimetable(data)) {
            is MyTimetableRepository.DeleteResult.Error -> {
                if (AuthErrorHandler.isAuthError(deleteResult.error)) {
                    AuthErrorHandler.showAuthError(fragment.context, deleteResult.error)
                } else {
                    DialogHelper.showSingleButtonDialog(
                        fragment.context,
                        ResourceTimeUtils.getStringRes(R.string.err_msg_my_timetable_delete_error),
                        ResourceTimeUtils.getStringRes(R.string.err_msg_title_delete),
                        ResourceTimeUtils.getStringRes(R.string.button_ok),
                        null
                    )
                }
            }
            is MyTimetableRepository.DeleteResult.NotSynced -> {
                DialogHelper.showTwoButtonDialog(
                    fragment.context,
                    ResourceTimeUtils.getStringRes(R.string.timetable_memo_dialog_content_not_yet_uploaded),
                    ResourceTimeUtils.getStringRes(R.string.timetable_memo_dialog_title_not_yet_uploaded),
                    ResourceTimeUtils.getStringRes(R.string.my_timetable_dialog_next),
                    ResourceTimeUtils.getStringRes(R.string.button_cancel),
                    TimetableDialogClickListener(
                        1,
                        fragment
                    ),
                    null
                )
                // memoDialog is cleared here and on Success but not on Error, so after a failed
                // delete the fragment keeps its reference.
                fragment.memoDialog = null
            }
            is MyTimetableRepository.DeleteResult.Success -> {
                fragment.memoDialog = null
            }
        }

        // This cleanup runs after whichever result dialog was shown. It only runs when
        // deleteTimetable returns normally.
        dialog.dismiss()
        fragment.resetMemoState()
        fragment.balloonHelper?.state = 1
        fragment.updateMemoView()
    }
}
