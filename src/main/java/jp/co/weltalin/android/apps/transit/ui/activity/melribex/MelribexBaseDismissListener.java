/*
 * When its dialog is dismissed, marks the owning MelribexBaseActivity's result as RESULT_OK and
 * then finishes it, whatever caused the dismissal.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * ダイアログが閉じたときのリスナ
 */
public final class MelribexBaseDismissListener implements DialogInterface.OnDismissListener {
    public final MelribexBaseActivity activity;

    public MelribexBaseDismissListener(MelribexBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The result is set before finish is called, so the activity closes with RESULT_OK already
        // in place.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
