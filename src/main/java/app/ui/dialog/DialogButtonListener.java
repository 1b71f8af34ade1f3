/*
 * Dialog button listener whose mode chooses between dismissing and cancelling the clicked dialog;
 * it ignores which button was pressed.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    // 0 dismisses the dialog, any other value cancels it
    public final int mode;

    public DialogButtonListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.cancel();
        }
    }
}
