/*
 * Cancels the dialog first and then asks the host fragment to reload, on any button.
 */
package app.timer.ui2;

import android.content.DialogInterface;

public final class ReloadDialogListener implements DialogInterface.OnClickListener {
    public final SkinHostActivity fragment;

    public ReloadDialogListener(SkinHostActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        fragment.reload();
    }
}
