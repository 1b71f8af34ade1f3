/*
 * Adapts a dialog cancel into a call on the wrapped push cancel listener. The same dialog is
 * passed through unchanged, so that listener decides what cancelling means.
 */
package app.dialogs;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.melribex.PushMelribexCancelListener;

public final class CancelDelegateListener implements DialogInterface.OnCancelListener {
    public final PushMelribexCancelListener target;

    public CancelDelegateListener(PushMelribexCancelListener pushMelribexCancelListener) {
        this.target = pushMelribexCancelListener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.target.onCancel(dialogInterface);
    }
}
