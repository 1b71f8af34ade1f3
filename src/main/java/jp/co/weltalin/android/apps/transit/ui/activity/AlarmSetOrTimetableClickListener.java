/*
 * Serves two dialogs through one click handler, with the action chosen by kind at construction.
 * Kind 0 treats target as AlarmSet, marks the silent-mode warning as given and calls setAlarm
 * again. Any other kind forwards the click to a TimeTableTabFragment. The target must match kind,
 * or the cast throws ClassCastException.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTabFragment;

public final class AlarmSetOrTimetableClickListener implements DialogInterface.OnClickListener {
    // 0: AlarmSet, otherwise: TimeTableTabFragment
    public final int kind;
    public final Object target;

    public AlarmSetOrTimetableClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                AlarmSet alarmSet = (AlarmSet) this.target;
                // This is set before the retry, so the flag is already true when setAlarm runs.
                alarmSet.silentModeWarned = true;
                alarmSet.setAlarm(null);
                return;
            default:
                ((TimeTableTabFragment) this.target).onDialogClick();
                return;
        }
    }
}
