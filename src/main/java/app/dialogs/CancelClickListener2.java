/*
 * Cancels the dialog on any button tap, so its cancel path runs rather than a plain dismiss.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class CancelClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
