package app.timer.ui2;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData;

/**
 * OK on the new-alarm list of the countdown: the checked entry (minutes before departure, from
 * after_time2) becomes an alert alarm for the shown departure, set through the host's scheduler.
 * With no row checked or no departure shown nothing is set.
 */
public final class CancelSettingsListener implements DialogInterface.OnClickListener {
    public final SkinHostActivity host;
    public final String[] minutes;

    public CancelSettingsListener(SkinHostActivity host, String[] minutes) {
        this.host = host;
        this.minutes = minutes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TimeTableItemData item = host.countdown != null ? host.countdown.currentTimetable : null;
        if (item == null || which < 0 || which >= minutes.length) {
            return;
        }
        TimerAlarmData data = new TimerAlarmData();
        data.setLine(host.station != null ? host.station.getName() : null);
        data.setTimetableId(item.getIndex());
        // Seconds from midnight, as the edit dialog reads startTime back.
        data.setStartTime(item.getHour() * 3600 + item.getMinute() * 60);
        data.setCountdownTime(Integer.parseInt(minutes[which]));
        data.setType(TimerAlarmData.TYPE_ALERT);
        data.setSetting(true);
        host.getScheduler().setAlarm(data, false);
        host.timerAlarm = data;
        host.refreshList();
    }
}
