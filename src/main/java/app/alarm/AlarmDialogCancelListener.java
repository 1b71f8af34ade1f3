/*
 * Finishes the alarm dialog activity whenever the dialog it was given to is cancelled, so
 * cancelling the dialog also closes the screen.
 */
package app.alarm;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmDialog;

public final class AlarmDialogCancelListener implements DialogInterface.OnCancelListener {
    public final AlarmDialog dialog;

    public AlarmDialogCancelListener(AlarmDialog alarmDialog) {
        this.dialog = alarmDialog;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.dialog.finish();
    }
}
