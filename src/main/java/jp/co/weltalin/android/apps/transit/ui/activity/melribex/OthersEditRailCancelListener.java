/*
 * Reacts to the cancel of a dialog by stopping tracked calls on either an OthersEditRailActivity
 * or a TimeTableDetailFragment, with mode choosing which. For the fragment it also clears the
 * selected row. When closeOnError is set, it either shows an error dialog for a view intent or
 * hands back a cancelled result that carries the station and an error message through setResult2.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.CancelListener;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.CloseListener;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class OthersEditRailCancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int mode;

    public OthersEditRailCancelListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Mode 0 casts target to OthersEditRailActivity, while 1 and all other values take the
        // fragment branch. A target of the wrong type throws ClassCastException.
        switch (mode) {
            case 1:
            default:
                TimeTableDetailFragment fragment = (TimeTableDetailFragment) target;
                fragment.callTracker.cancelAll();
                // -1 is the value for no selected row; the check only skips rewriting it when it
                // is already -1.
                if (fragment.selectedPosition != -1) {
                    fragment.selectedPosition = -1;
                }
                if (fragment.closeOnError) {
                    // An ACTION_VIEW intent gets an error dialog shown in place. Any other action,
                    // null included, returns the error to the caller as a RESULT_CANCELED result.
                    if (Intent.ACTION_VIEW.equals(fragment.intentAction)) {
                        // Without an attached activity there is no host for the dialog, so nothing
                        // is shown and the cancel ends quietly.
                        if (fragment.getActivity() != null) {
                            DialogHelper.showErrorDialogWithCancel(fragment.getActivity(),
                                    ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_timetable),
                                    new CancelListener(fragment),
                                    new CloseListener(fragment));
                        }
                    } else {
                        // The result intent carries the station, the timetable request code and
                        // the error text, each under a string-resource key.
                        Intent intent = new Intent();
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), fragment.station);
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_req_code),
                                ResourceTimeUtils.getInteger2(R.integer.req_code_for_timetable));
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_err_msg_content),
                                ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_timetable));
                        // The same timetable request code is passed both as the first argument and
                        // inside the intent's extras.
                        fragment.setResult2(ResourceTimeUtils.getInteger2(R.integer.req_code_for_timetable),
                                Activity.RESULT_CANCELED,
                                null,
                                intent);
                    }
                }
                break;
            case 0:
                ((OthersEditRailActivity) target).callTracker.cancelAll();
                break;
        }
    }
}
