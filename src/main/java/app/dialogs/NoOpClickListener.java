/*
 * Accepts any dialog button press and does nothing with the dialog or the button index.
 */
package app.dialogs;

import android.content.DialogInterface;

/**
 * なにもしない押下リスナー。
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
