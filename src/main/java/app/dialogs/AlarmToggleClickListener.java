/*
 * Toggles alarm preview playback from a button. The shared state's changed flag serves as the
 * playing marker, and the volume seek listener reads the same flag.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.R;
import app.shortcut.AlarmPlayer;

public final class AlarmToggleClickListener implements View.OnClickListener {
    public final AlarmVolumeState host;

    public AlarmToggleClickListener(AlarmVolumeState alarmVolumeState) {
        this.host = alarmVolumeState;
    }

    @Override
    public final void onClick(View view) {
        AlarmVolumeState alarmVolumeState = this.host;
        boolean playing = alarmVolumeState.changed;
        AlarmPlayer alarmPlayer = alarmVolumeState.callback;
        Context context = alarmVolumeState.activity;
        TextView textView = alarmVolumeState.button;
        // Flag, label and playback change together. While playing, a tap clears the flag, relabels
        // the button to play and stops. Otherwise it sets the flag, relabels the button to stop
        // and starts the alarm with the stored alarm data.
        if (playing) {
            alarmVolumeState.changed = false;
            textView.setText(context.getString(R.string.setting_alarm_play));
            alarmPlayer.stopAlarm(null);
        } else {
            alarmVolumeState.changed = true;
            textView.setText(context.getString(R.string.setting_alarm_stop));
            alarmPlayer.startAlarm(alarmVolumeState.alarmData, false);
        }
    }
}
