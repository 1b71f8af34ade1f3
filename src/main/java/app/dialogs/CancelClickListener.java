package app.dialogs;

import android.content.DialogInterface;

/**
 * Uses cancel rather than dismiss, so the dialog's OnCancelListener also runs.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
