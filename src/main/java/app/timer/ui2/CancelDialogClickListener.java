/*
 * Click handler that cancels its dialog for any button, ignoring which position fired.
 */
package app.timer.ui2;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public CancelDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
