/*
 * Mutable holder shared by the volume dialog's listeners. AlarmVolumeOkListener reads
 * volumeListener, callback and volume from it, so those must be set before the button is pressed.
 */
package app.dialogs;

import android.widget.Button;
import android.widget.TextView;

import app.shortcut.AlarmPlayer;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingStartDetailActivity;

/**
 * 音量設定ダイアログで使用する値をまとめたデータクラス。
 */
public final class AlarmVolumeState {
    public SettingStartDetailActivity.VolumeChangeListener volumeListener;
    public AlarmPlayer callback;
    public TimerAlarmData alarmData;
    public SettingStartDetailActivity activity;
    public int volume;
    public TextView label;
    public Button button;
    public boolean changed;
}
