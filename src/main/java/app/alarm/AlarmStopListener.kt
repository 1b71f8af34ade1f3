/*
 * Handles a dialog button press: opens the given screen from the dialog's activity when an intent
 * exists, then cancels the alarm's notification and the dialog, in that order.
 */
package app.alarm

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmDialog

/**
 * アラームを停止後の画面へ遷移させるための OnClickListener。
 */
class AlarmStopListener(
        val intent: Intent?,
        val notificationManager: NotificationManager,
        val notificationId: Int,
        val alarmDialog: AlarmDialog
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (intent != null) {
            alarmDialog.startActivity(intent)
        }
        // The notification is cancelled even when no intent was given.
        notificationManager.cancel(notificationId)
        dialog.cancel()
    }
}
