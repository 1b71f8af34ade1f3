/*
 * Cancels the dialog on any button, which runs its cancel listener before it is dismissed.
 */
package app.dialogs;

import android.content.DialogInterface;

/**
 * ダイアログのボタンを押したときにcancel()を行う以外、
 * 何もしないリスナー。
 */
public final class CancelButtonListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
