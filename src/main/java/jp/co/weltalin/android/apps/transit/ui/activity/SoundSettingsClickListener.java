/*
 * Opens the system sound settings from the AlarmSet silent-mode warning. When the don't-show-again
 * flag is set, it saves the choice under the same silent-mode key as
 * AlarmSetSilentModeClickListener. Unlike that listener, it does not mark the warning as given or
 * retry setAlarm.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper;

public final class SoundSettingsClickListener implements DialogInterface.OnClickListener {
    public final AlarmSet alarmSet;
    public final AtomicBoolean dontShowAgain;

    public SoundSettingsClickListener(AlarmSet alarmSet, AtomicBoolean dontShowAgain) {
        this.alarmSet = alarmSet;
        this.dontShowAgain = dontShowAgain;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlarmSet alarmSet = this.alarmSet;
        if (this.dontShowAgain.get()) {
            SharedPreferencesHelper.putBooleanPreference(alarmSet.getString(R.string.prefs_alarm_silent_mode_dialog_not_not_show_again), Boolean.TRUE);
        }
        alarmSet.startActivity(new Intent("android.settings.SOUND_SETTINGS"));
    }
}
