package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.content.DialogInterface;

/**
 * Cancels rather than dismisses, so the dialog's OnCancelListener also runs.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {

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
