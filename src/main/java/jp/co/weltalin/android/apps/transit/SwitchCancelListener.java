package jp.co.weltalin.android.apps.transit;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexAreaListFragment;

public final class SwitchCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public SwitchCancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Kind 0 requires target to be SharedPreferences and clears the DB error flag; any other
        // kind requires a MelribexAreaListFragment, else the cast throws.
        switch (kind) {
            case 0 :
            ((SharedPreferences)target).edit().remove("is_db_error").apply();
            break;
            default :
            MelribexAreaListFragment f = (MelribexAreaListFragment)target;
            // The pending request is cancelled before the fragment is notified.
            f.requestHolder.cancelAll();
            f.onRequestCanceled();
        }
    }
}
