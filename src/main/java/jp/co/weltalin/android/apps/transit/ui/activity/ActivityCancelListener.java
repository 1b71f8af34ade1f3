/*
 * Cancels pending network work when a progress dialog is cancelled, choosing the target by type:
 * zero means an address directory list activity, any other value a timetable station list
 * fragment.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableStationListFragment;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {

    public final int type;

    public final Object target;

    public ActivityCancelListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The cast throws ClassCastException if target does not match the type given to the
        // constructor, so the two constructor arguments must agree.
        if (this.type != 0) {
            TimeTableStationListFragment fragment = (TimeTableStationListFragment) this.target;
            fragment.apiCalls.cancelAll();
            fragment.onLoadingCanceled();
        } else {
            ((AddressDirectoryListActivity) this.target).requestManager.cancelAll();
        }
    }
}
