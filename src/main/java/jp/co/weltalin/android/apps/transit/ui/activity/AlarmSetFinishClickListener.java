/*
 * Finishes the AlarmSet activity when a button of its dialog is pressed. The button index is
 * ignored, so every button this is set on closes the screen.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class AlarmSetFinishClickListener implements DialogInterface.OnClickListener {
    public final AlarmSet alarmSet;

    public AlarmSetFinishClickListener(AlarmSet alarmSet) {
        this.alarmSet = alarmSet;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.alarmSet.finish();
    }
}
