package app.dialogs;

import android.content.DialogInterface;

/**
 * ボタンが押された時にダイアログを閉じるリスナー。
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
