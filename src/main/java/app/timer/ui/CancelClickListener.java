/*
 * Dialog button listener whose only action is to cancel its own dialog.
 */
package app.timer.ui;

import android.content.DialogInterface;

/**
 * キャンセルリスナークラス
 * ダイアログを閉じるのみ
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
