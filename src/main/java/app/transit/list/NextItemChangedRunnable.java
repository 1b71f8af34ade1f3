/*
 * Refreshes the row after the stored position: with position 2 it calls notifyItemChanged(3), and
 * it can be posted to run later.
 */
package app.transit.list;

import jp.co.weltalin.android.apps.transit.ui.adapter.TimetableTopStationAdapter;

public final class NextItemChangedRunnable implements Runnable {
    public final TimetableTopStationAdapter adapter;
    public final int position;

    public NextItemChangedRunnable(TimetableTopStationAdapter timetableTopStationAdapter, int i) {
        this.adapter = timetableTopStationAdapter;
        this.position = i;
    }

    @Override
    public final void run() {
        this.adapter.notifyItemChanged(this.position + 1);
    }
}
