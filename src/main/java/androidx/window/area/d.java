package androidx.window.area;

import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableStationListFragment;

/**
 * A delayed step of the stop list (type 1): once the last update interval has passed, the position
 * marker left on the final row of a TimeTableStationListFragment is cleared.
 */
public final class d implements Runnable {
    public final Object a;
    public final int b;

    public d(Object obj, int i10) {
        this.a = obj;
        this.b = i10;
    }

    @Override
    public final void run() {
        ((TimeTableStationListFragment) this.a).clearPositionAnimations();
    }
}
