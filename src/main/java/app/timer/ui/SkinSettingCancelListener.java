/*
 * Cancel listener for the skin settings screen that takes no action when its dialog is cancelled.
 */
package app.timer.ui;

import android.content.DialogInterface;

/**
 * スキン設定画面 ダイアログキャンセルリスナー
 */
public final class SkinSettingCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        // 何もしない
    }
}
