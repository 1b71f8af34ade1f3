package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.content.DialogInterface;

/**
 * Despite the name, this cancels the dialog, so any OnCancelListener runs as well.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    /**
     * ボタンクリック時の処理.
     * @param dialog   ダイアログ
     * @param which     クリックボタンの種類
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
  // ダイアログを閉じる
        dialog.cancel();
    }
}
