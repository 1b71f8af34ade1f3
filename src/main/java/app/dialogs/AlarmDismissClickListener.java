/*
 * Handles a dialog button tap by stopping the alarm through the shared state's callback. It does
 * so only when that state holds a non-null volume listener; otherwise the tap does nothing here.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class AlarmDismissClickListener implements DialogInterface.OnClickListener {
    public final AlarmVolumeState host;

    public AlarmDismissClickListener(AlarmVolumeState alarmVolumeState) {
        this.host = alarmVolumeState;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlarmVolumeState alarmVolumeState = this.host;
        if (alarmVolumeState.volumeListener != null) {
            alarmVolumeState.callback.stopAlarm(null);
        }
    }
}
