/*
 * On the cancel of a dialog, stops the work tracked by whichever owner target holds. For the two
 * screen types this is their tracked calls; for the view model it is its jobs, and the cancel is
 * also flagged as an error.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

import app.melreno.melribex.MelribexViewModel;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultSyrorexFragment;

public final class OthersEditStationCancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int mode;

    public OthersEditStationCancelListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Mode 0 is the station-edit activity and 1 the syrorex fragment; any other value is a
        // MelribexViewModel.
        switch (mode) {
            case 0:
                ((OthersEditStationActivity) target).callTracker.cancelAll();
                return ;
            case 1:
                ((SearchResultSyrorexFragment) target).callTracker.cancelAll();
                return;
            case 2:
            default:
                // A target that is not a MelribexViewModel throws ClassCastException at this cast.
                MelribexViewModel melribexViewModel = (MelribexViewModel) target;
                melribexViewModel.jobTracker.cancelAll();
                // Besides cancelling the jobs, this sets errorEvent to TRUE, so anything reading
                // errorEvent sees TRUE after a cancel.
                melribexViewModel.errorEvent.setValue(Boolean.TRUE);
                return;
        }
    }
}
