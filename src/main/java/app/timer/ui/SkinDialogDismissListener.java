/*
 * Dialog button listener that does nothing but cancel its dialog.
 */
package app.timer.ui;

import android.content.DialogInterface;

/**
 * スキン設定画面 ダイアログ閉じるリスナー
 */
public final class SkinDialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
