/*
 * Reloads the host's timetable for the host's own weekday field, regardless of which button
 * position fired.
 */
package app.timer.ui2;

import android.content.DialogInterface;

public final class RetryListener implements DialogInterface.OnClickListener {
    public final SkinHostActivity fragment;

    public RetryListener(SkinHostActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.loadTimetable(fragment.weekday);
    }
}
