/*
 * Dialog button listener that cancels the dialog its button belongs to.
 */
package app.dialogs;

import android.content.DialogInterface;

/**
 * ボタンが押された時にダイアログをキャンセルするリスナー。
 * Uses cancel rather than dismiss, so the dialog's OnCancelListener also runs.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public CancelClickListener() {
        this(0);
    }

    public CancelClickListener(int mode) {
        this.mode = mode;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 and every other mode end in the same cancel call, so mode never changes what a
        // click does.
        switch (mode) {
            case 0:
                dialog.cancel();
                return;
            default:
                dialog.cancel();
                return;
        }
    }
}
