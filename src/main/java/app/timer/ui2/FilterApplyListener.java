/*
 * Applies a timetable filter from a dialog click. It cancels the given alarm, refreshes the host's
 * list and stores filterValue in the station's timetable Bundle. It then writes that Bundle back
 * to the station, saves it through the timetable repository and calls onFilterApplied last.
 */
package app.timer.ui2;

import android.content.DialogInterface;
import android.os.Bundle;

import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData;

public final class FilterApplyListener implements DialogInterface.OnClickListener {
    public final SkinHostActivity fragment;
    public final TimerAlarmData alarm;
    /**
     * Chooses the Bundle key: true writes filter_dest and false writes filter_kind. Only one key
     * is set per click, and the other keeps whatever value it already had.
     */
    public final boolean byDestination;
    public final String filterValue;

    public FilterApplyListener(SkinHostActivity fragment, TimerAlarmData alarm, boolean byDestination, String filterValue) {
        this.fragment = fragment;
        this.alarm = alarm;
        this.byDestination = byDestination;
        this.filterValue = filterValue;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SkinHostActivity self = fragment;
        self.getScheduler().cancelAlarm(alarm);
        self.refreshList();
        Bundle timetable = self.station != null ? self.station.getTimetable() : null;
        if (byDestination) {
            if (timetable != null) {
                timetable.putString("filter_dest", filterValue);
            }
        } else if (timetable != null) {
            timetable.putString("filter_kind", filterValue);
        }
        if (self.station != null) {
            self.station.setTimetable(timetable);
        }
        self.getTimetableRepository().saveTimetable(timetable, self.station);
        self.onFilterApplied();
    }
}
