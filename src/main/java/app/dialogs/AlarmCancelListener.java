/*
 * Stops the alarm preview through the shared state's callback whenever the dialog is cancelled,
 * such as by a back press or a touch outside.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class AlarmCancelListener implements DialogInterface.OnCancelListener {
    public final AlarmVolumeState host;

    public AlarmCancelListener(AlarmVolumeState alarmVolumeState) {
        this.host = alarmVolumeState;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.host.callback.stopAlarm(null);
    }
}
