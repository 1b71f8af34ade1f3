/*
 * Accepts a dialog cancel event and leaves the dialog and all state untouched.
 */
package app.dialogs;

import android.content.DialogInterface;

/**
 * なにもしないキャンセルイベントリスナー。
 */
public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Do nothing
    }
}
