/*
 * Plays a timed alarm preview: startAlarm saves the music-stream volume, loops the sound URI at
 * the alarm's volume percentage, schedules stopAlarm after the alarm length, may show a stop
 * dialog and vibrates when enabled. stopAlarm undoes this by releasing the player, restoring the
 * saved volume, cancelling vibration, resetting the callback's play button and cancelling the
 * dialog. The mediaPlayer and dialog fields are shared by both methods.
 */
package app.shortcut;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import alarm.VibrationController;

import app.dialogs.AlarmVolumeState;
import app.dialogs.CustomTitleDialogBuilder;
import app.dialogs.ObjectHolder;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;

public final class AlarmPlayer {

    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    public VibrationController vibrator;
    public AlertDialog dialog;
    public ContextWrapper context;
    /**
     * Stream volume captured on each startAlarm call and written back by stopAlarm, only when a
     * player existed.
     */
    public int originalVolume;
    /**
     * Its value must hold an AlarmVolumeState, since each use casts it to reset the play button.
     */
    public ObjectHolder callback;


    public AlarmPlayer(ContextWrapper contextWrapper, ObjectHolder holder) {
        this.audioManager = null;
        this.mediaPlayer = null;
        this.vibrator = null;
        this.dialog = null;
        this.context = null;
        this.originalVolume = 0;
        this.callback = null;
        this.audioManager = (AudioManager) contextWrapper.getSystemService("audio");
        this.vibrator = new VibrationController(contextWrapper);
        this.callback = holder;
        this.context = contextWrapper;
    }

    public final void startAlarm(final TimerAlarmData timerAlarmData, boolean showDialog) {
        Context context;
        Uri uri;
        final AudioManager audioManager = this.audioManager;
        // Captured before the null check, so even a null timerAlarmData overwrites the saved
        // volume.
        this.originalVolume = audioManager.getStreamVolume(3);
        if (timerAlarmData != null && !TextUtils.isEmpty(timerAlarmData.getSoundUri())) {
            uri = Uri.parse(timerAlarmData.getSoundUri());
        } else {
            uri = null;
        }
        if (timerAlarmData == null) {
            return;
        }
        // Alarm length is in seconds; for example 10 gives a 10000 ms timer and vibration.
        final int durationMillis = timerAlarmData.getAlarmLength() * 1000;
        context = this.context;
        if (uri != null) {
            try {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                }
                // The new player is stored before setDataSource so that, if any later step throws,
                // stopAlarm in the catch still releases it and restores the volume.
                MediaPlayer mediaPlayer = new MediaPlayer();
                this.mediaPlayer = mediaPlayer;
                mediaPlayer.setDataSource(context, uri);
                this.mediaPlayer.setAudioStreamType(3);
                // Integer percentage of the maximum: with a maximum of 15 and alarm volume 50, 15
                // * 50 / 100 = 7.
                audioManager.setStreamVolume(3, (audioManager.getStreamMaxVolume(3) * timerAlarmData.getAlarmVolume()) / 100, 0);
                this.mediaPlayer.setLooping(true);
                this.mediaPlayer.prepare();
                this.mediaPlayer.seekTo(0);
                this.mediaPlayer.start();
            } catch (Exception e) {
                // On failure the alarm is stopped, an error snackbar shown and the callback's
                // button reset; the timer below is still scheduled.
                e.printStackTrace();
                stopAlarm(timerAlarmData);
                SnackbarUtil.SnackbarHelper.show(context, R.string.err_msg_no_music, SnackbarUtil.SnackBarLength.Long);
                ObjectHolder holder = this.callback;
                if (holder != null) {
                    AlarmVolumeState alarmVolumeState = (AlarmVolumeState) holder.value;
                    alarmVolumeState.changed = false;
                    alarmVolumeState.button.setText(alarmVolumeState.activity.getString(R.string.setting_alarm_play));
                }
            }
            // The no-arg Handler binds to the calling thread's Looper, so startAlarm must run on a
            // Looper thread such as the main one. The timer is scheduled only when a URI was
            // given.
            new Handler().postDelayed(new Runnable() {
                public final void run() {
                    AlarmPlayer player = AlarmPlayer.this;
                    player.stopAlarm(timerAlarmData);
                    ObjectHolder holder = player.callback;
                    if (holder != null) {
                        AlarmVolumeState alarmVolumeState = (AlarmVolumeState) holder.value;
                        alarmVolumeState.changed = false;
                        alarmVolumeState.button.setText(alarmVolumeState.activity.getString(R.string.setting_alarm_play));
                    }
                }
            }, durationMillis);
        }
        // The dialog appears only if there is something to stop: a sound or vibration.
        if (showDialog && (uri != null || timerAlarmData.isVibration())) {
            CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(context);
            builder.setTitleText(context.getString(R.string.setting_alarm_stop_title));
            this.dialog = builder.setPositiveButton(context.getString(R.string.setting_alarm_stop), new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int i) {
                    AlarmPlayer.this.stopAlarm(timerAlarmData);
                }
            }).setNegativeButton(context.getString(R.string.button_close), new DialogInterface.OnClickListener() {
                // Close and cancel only mark the data stopped; sound and vibration go on until the
                // timer or a later stopAlarm.
                public final void onClick(DialogInterface dialogInterface, int i) {
                    AlarmPlayer.this.getClass();
                    timerAlarmData.setStopped(true);
                    dialogInterface.cancel();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                public final void onCancel(DialogInterface dialogInterface) {
                    AlarmPlayer.this.getClass();
                    timerAlarmData.setStopped(true);
                }
            }).show();
        }
        if (timerAlarmData.isVibration()) {
            VibrationController alarmVibrator = this.vibrator;
            if (alarmVibrator != null) {
                alarmVibrator.vibrate(durationMillis);
            }
        }
    }

    /**
     * Can be called repeatedly: each step checks for null, so a second call only cancels
     * vibration, resets the button, cancels the dialog again and marks the data stopped.
     */
    public final void stopAlarm(@Nullable TimerAlarmData timerAlarmData) {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            // stop() throws IllegalStateException when the player never reached a playable state;
            // it is ignored so release still runs.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
            }
            mediaPlayer.release();
            this.mediaPlayer = null;
            this.audioManager.setStreamVolume(3, this.originalVolume, 0);
        }
        VibrationController alarmVibrator = this.vibrator;
        if (alarmVibrator != null) {
            alarmVibrator.vibrator.cancel();
        }
        ObjectHolder holder = this.callback;
        if (holder != null) {
            AlarmVolumeState alarmVolumeState = (AlarmVolumeState) holder.value;
            alarmVolumeState.changed = false;
            alarmVolumeState.button.setText(alarmVolumeState.activity.getString(R.string.setting_alarm_play));
        }
        // An IllegalArgumentException from cancel is ignored so the data below is still marked
        // stopped.
        try {
            AlertDialog alertDialog = this.dialog;
            if (alertDialog != null) {
                alertDialog.cancel();
            }
        } catch (IllegalArgumentException e) {
        }
        if (timerAlarmData != null) {
            timerAlarmData.setStopped(true);
        }
    }
}
