/*
 * Turns seek bar progress into a percentage volume, shows it in the label and saves it into the
 * alarm data. While a preview plays, it also applies the volume to the music stream at once.
 */
package app.dialogs;

import android.media.AudioManager;
import android.widget.SeekBar;

import jp.co.weltalin.android.apps.transit.R;
import app.shortcut.AlarmPlayer;

public final class AlarmVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AlarmVolumeState host;

    public AlarmVolumeSeekListener(AlarmVolumeState alarmVolumeState) {
        this.host = alarmVolumeState;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AlarmVolumeState alarmVolumeState = this.host;
        // Each step is 5 percent, so progress 10 gives 50, which shows as 50 followed by the
        // per-unit label.
        int volume = progress * 5;
        alarmVolumeState.volume = volume;
        alarmVolumeState.label.setText(Integer.toString(volume) + alarmVolumeState.activity.getString(R.string.label_per));
        alarmVolumeState.alarmData.setAlarmVolume(alarmVolumeState.volume);
        if (alarmVolumeState.changed) {
            AlarmPlayer alarmPlayer = alarmVolumeState.callback;
            int currentVolume = alarmVolumeState.volume;
            // Zero is skipped, which leaves the stream as it was. Stream 3 is STREAM_MUSIC, and
            // the scaling uses integer division: a maximum of 15 at 50 percent gives 750 / 100 =
            // 7.
            if (currentVolume > 0 && currentVolume <= 100) {
                AudioManager audioManager = alarmPlayer.audioManager;
                audioManager.setStreamVolume(3, audioManager.getStreamMaxVolume(3) * currentVolume / 100, 0);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
