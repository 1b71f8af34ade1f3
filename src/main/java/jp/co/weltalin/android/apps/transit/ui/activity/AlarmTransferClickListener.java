/*
 * Confirms the transfer-notification importance warning in AlarmSet. If the don't-show-again flag
 * is set when the button is pressed, a true preference is saved under the transfer importance key.
 * The listener then sets importanceWarned and calls setAlarm(null), so the alarm setup is retried
 * with importanceWarned already true.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper;

public final class AlarmTransferClickListener implements DialogInterface.OnClickListener {
    public final AlarmSet alarmSet;
    public final AtomicBoolean dontShowAgain;

    public AlarmTransferClickListener(AlarmSet alarmSet, AtomicBoolean dontShowAgain) {
        this.alarmSet = alarmSet;
        this.dontShowAgain = dontShowAgain;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlarmSet alarmSet = this.alarmSet;
        if (this.dontShowAgain.get()) {
            SharedPreferencesHelper.putBooleanPreference(alarmSet.getString(R.string.prefs_alarm_transfer_notification_importance_dialog_not_show_again), Boolean.TRUE);
        }
        alarmSet.importanceWarned = true;
        alarmSet.setAlarm(null);
    }
}
