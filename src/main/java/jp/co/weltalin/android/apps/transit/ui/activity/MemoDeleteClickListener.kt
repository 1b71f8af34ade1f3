/*
 * Handles the confirm click of a memo delete dialog. It runs the activity's delete action and
 * picks the success or failure message depending on whether that action threw. The toast is shown
 * only for a nonzero memoType, when showMessage is set, and when the timetable is not synced;
 * context is used only to build the toast.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.content.DialogInterface
import android.text.TextUtils
import android.widget.Toast
import jp.co.weltalin.android.apps.transit.R

class MemoDeleteClickListener(
    private val activity: MemoEditActivity,
    private val showMessage: Boolean,
    private val context: MemoEditActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        var message: String
        try {
            activity.delClickListener()
            message = activity.getString(R.string.deleting_dialog_success_message)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            message = activity.getString(R.string.deleting_dialog_fail_message)
        }
        if (activity.memoType != 0 && showMessage &&
            !TextUtils.isEmpty(message) && !activity.isMyTimetableSynced()
        ) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

}
