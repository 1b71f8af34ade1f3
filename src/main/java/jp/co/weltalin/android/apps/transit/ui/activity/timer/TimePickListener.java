package jp.co.weltalin.android.apps.transit.ui.activity.timer;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * 時刻表の自動更新時刻を選んだら、その時刻(0時からの秒)で自動更新をオンにして保存します。
 */
public final class TimePickListener implements TimePickerDialog.OnTimeSetListener {
    public final SettingTimetableActivity activity;

    public TimePickListener(SettingTimetableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.alarm.setStartTime(hourOfDay * 3600 + minute * 60);
        activity.alarm.setSetting(true);
        activity.saveAlarm();
        activity.updateTimetableView();
    }
}
