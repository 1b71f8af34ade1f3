/*
 * Handles confirming the silent-mode warning in AlarmSet. If the don't-show-again flag is set, a
 * true preference is stored under the silent-mode dialog key so the choice persists. The listener
 * then marks the warning as given and calls setAlarm(null) again.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper;

public final class AlarmSetSilentModeClickListener implements DialogInterface.OnClickListener {
    public final AlarmSet alarmSet;
    /**
     * This is read only when the button is pressed, so it reflects the checkbox state at that
     * moment.
     */
    public final AtomicBoolean dontShowAgain;

    public AlarmSetSilentModeClickListener(AlarmSet alarmSet, AtomicBoolean dontShowAgain) {
        this.alarmSet = alarmSet;
        this.dontShowAgain = dontShowAgain;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlarmSet alarmSet = this.alarmSet;
        if (this.dontShowAgain.get()) {
            SharedPreferencesHelper.putBooleanPreference(alarmSet.getString(R.string.prefs_alarm_silent_mode_dialog_not_not_show_again), Boolean.TRUE);
        }
        // This is set before the retry, so silentModeWarned is already true when setAlarm runs.
        alarmSet.silentModeWarned = true;
        alarmSet.setAlarm(null);
    }
}
