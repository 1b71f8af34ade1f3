/*
 * Dialog button listener that cancels its own dialog, whichever button index is passed.
 */
package app.timer.ui2;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener() {
        super();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
