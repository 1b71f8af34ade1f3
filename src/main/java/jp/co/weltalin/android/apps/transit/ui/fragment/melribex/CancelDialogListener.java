/*
 * Cancels the dialog on any button press, so a cancel listener set on that dialog also runs.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.DialogInterface;

/**
 * ダイアログを閉じる.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    dialog.cancel();
  }
}
