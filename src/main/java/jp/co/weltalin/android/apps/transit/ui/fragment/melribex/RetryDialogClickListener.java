package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.DialogInterface;

/**
 * ダイアログのボタン押下時のリスナ.
 */
public final class RetryDialogClickListener implements DialogInterface.OnClickListener {
  public final MelribexDetailFragment fragment;
  public RetryDialogClickListener(final MelribexDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // The dialog is closed before the unsubscribe is retried with the current melribexData.
    dialog.cancel();
    fragment.unsubscribePush(fragment.melribexData);
  }
}
