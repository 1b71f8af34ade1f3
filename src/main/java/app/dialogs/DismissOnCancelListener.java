/*
 * Dismisses the dialog whenever it is cancelled, for example by the back key.
 */
package app.dialogs;

import android.content.DialogInterface;

/**
 * キャンセル時にダイアログを閉じるリスナー。
 */
public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
