/*
 * Handles a dialog button by dispatching on action; the button position is never read. Action 0
 * cancels the dialog and posts a new SkinHostActivity fragment. Action 1 finishes a
 * MemoEditActivity. Other actions run the unused-app-restriction check for a
 * MelribexFragment.DialogHandler's owner activity.
 */
package app.timer.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.banner.BaseFragment;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexFragment;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil;

public final class ActionDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public final Object target;

    public ActionDialogListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                dialog.cancel();
                // The intent carries only the optimize-data flag set to true. It never gets data
                // or an action, so key_uri and key_Action are stored as null.
                Intent stationIntent = new Intent();
                stationIntent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_optimize_data), true);
                SkinHostActivity fragment = new SkinHostActivity();
                Bundle args = stationIntent.getExtras();
                if (args == null) {
                    args = new Bundle();
                }
                args.putParcelable("key_uri", stationIntent.getData());
                args.putString("key_Action", stationIntent.getAction());
                fragment.setArguments(args);
                BaseFragment.postCategoryRequest(fragment);
                break;
            }
            // Action 1 expects a MemoEditActivity and any other action a MelribexFragment.DialogHandler. A
            // target of another type throws ClassCastException.
            case 1:
                ((MemoEditActivity) target).finish();
                break;
            default:
                MelribexFragment.DialogHandler handler = (MelribexFragment.DialogHandler) target;
                // The owner fragment's activity serves as the context, and null is passed as the
                // second argument.
                UnusedAppRestrictionUtil.checkUnusedAppRestrictions(handler.owner.getActivity(), null);
                break;
        }
    }
}
