/*
 * Cancels the clicked dialog, whichever button position was pressed.
 */
package app.timer.ui2;

import android.content.DialogInterface;

public final class CancelDialogAction implements DialogInterface.OnClickListener {
    public CancelDialogAction() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
