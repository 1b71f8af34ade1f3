/*
 * Applies the volume picked in the dialog when its button is pressed. It stops the alarm through
 * the shared state's player, stores the volume in the activity's alarm data and shows it in the
 * activity's volume label.
 */
package app.dialogs;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingStartDetailActivity;

/**
 * 音量ダイアログのボタンクリック時に、選択された値を反映しアラームを停止するリスナー。
 */
public final class AlarmVolumeOkListener implements DialogInterface.OnClickListener {
    public final AlarmVolumeState state;

    public AlarmVolumeOkListener(AlarmVolumeState state) {
        this.state = state;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlarmVolumeState s = state;
        if (s.volumeListener != null) { // Listenerが登録されている場合のみ実行
            s.callback.stopAlarm(null);
            SettingStartDetailActivity.VolumeChangeListener listener = s.volumeListener;
            int volume = s.volume;
            SettingStartDetailActivity activity = listener.activity;
            activity.alarmData.setAlarmVolume(volume);
            // For example, volume 70 is shown as "70" followed by the text of label_per.
            activity.volumeLabel.setText(Integer.toString(volume) + activity.getString(R.string.label_per));
        }
    }
}
