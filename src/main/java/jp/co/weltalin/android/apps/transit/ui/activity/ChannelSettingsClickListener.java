/*
 * Sends the user from the AlarmSet importance warning to the system settings page of a single
 * notification channel. The don't-show-again choice is stored under the same transfer importance
 * key that AlarmTransferClickListener writes, so either listener can suppress the warning. Unlike
 * that listener, it does not mark the warning as given or retry setAlarm; it only launches the
 * settings screen.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.app.NotificationChannel;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper;

public final class ChannelSettingsClickListener implements DialogInterface.OnClickListener {
    public final NotificationChannel channel;
    public final AlarmSet alarmSet;
    public final AtomicBoolean dontShowAgain;

    public ChannelSettingsClickListener(AlarmSet alarmSet, AtomicBoolean dontShowAgain, NotificationChannel channel) {
        this.alarmSet = alarmSet;
        this.dontShowAgain = dontShowAgain;
        this.channel = channel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        NotificationChannel notificationChannel = this.channel;
        if (this.dontShowAgain.get()) {
            SharedPreferencesHelper.putBooleanPreference(this.alarmSet.getString(R.string.prefs_alarm_transfer_notification_importance_dialog_not_show_again), Boolean.TRUE);
        }
        // The intent carries this app's package name and the channel's id, which the
        // CHANNEL_NOTIFICATION_SETTINGS screen uses to open that channel. NotificationChannel
        // itself needs API 26 or higher.
        Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", this.alarmSet.getPackageName());
        intent.putExtra("android.provider.extra.CHANNEL_ID", notificationChannel.getId());
        this.alarmSet.startActivity(intent);
    }
}
