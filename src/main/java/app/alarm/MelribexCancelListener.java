/*
 * Cancel listener that closes the activity it was built with. An alarm dialog is simply finished,
 * while a rail list first cancels all its pending requests and then finishes.
 */
package app.alarm;

import android.app.Activity;
import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmDialog;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.MelribexRailList;

/**
 * kind 0 expects an AlarmDialog, any other kind a MelribexRailList; a mismatched activity throws
 * ClassCastException.
 */
public final class MelribexCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Activity activity;

    public MelribexCancelListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        switch (this.kind) {
            case 0:
                ((AlarmDialog) activity).finish();
                break;
            default:
                MelribexRailList melribexRailList = (MelribexRailList) activity;
                // Requests are cancelled before finishing, so none stay pending after the screen
                // has closed.
                melribexRailList.requestManager.cancelAll();
                melribexRailList.finish();
                break;
        }
    }
}
