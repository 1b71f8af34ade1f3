/*
 * Closes the AlarmSet screen when its dialog is cancelled, for example by the back key or a touch
 * outside, by calling finish on the held activity.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class AlarmSetCancelListener implements DialogInterface.OnCancelListener {
    public final AlarmSet alarmSet;

    public AlarmSetCancelListener(AlarmSet alarmSet) {
        this.alarmSet = alarmSet;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.alarmSet.finish();
    }
}
