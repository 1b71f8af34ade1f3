/*
 * When its dialog is cancelled, cancels all calls tracked by the owner of that dialog, with mode
 * choosing the owner's type.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.StationInfoListFragment;

public final class OthersEditBusCancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int mode;

    public OthersEditBusCancelListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Mode 0 casts target to OthersEditBusActivity, while 1 and every other value cast it to
        // StationInfoListFragment. A target of the other type throws ClassCastException.
        switch (mode) {
            case 0:
                ((OthersEditBusActivity) target).callTracker.cancelAll();
                break;
            case 1:
            default:
                ((StationInfoListFragment) target).callTracker.cancelAll();
                break;
        }
    }
}
