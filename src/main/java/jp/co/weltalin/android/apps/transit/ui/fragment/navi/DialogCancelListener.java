/*
 * Dialog button handler that cancels its own dialog, whichever button was pressed, so any cancel
 * listener on it runs.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int i) {
    dialogInterface.cancel();
  }
}
