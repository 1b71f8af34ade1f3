/*
 * A button handler that cancels its dialog, which, unlike a plain dismiss, also runs the dialog's
 * cancel listener. It does nothing else.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class WalkNaviDialogCancelListener implements DialogInterface.OnClickListener {
    public WalkNaviDialogCancelListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
