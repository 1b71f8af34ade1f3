/*
 * Cancel handler that resets Transit's isPermissionDialogShowing flag, doing the same as
 * DialogCancelListener's case 0.
 */
package jp.co.weltalin.android.apps.transit;

import android.content.DialogInterface;

public final class TransitCancelListener implements DialogInterface.OnCancelListener {
  public final Transit transit;

  public TransitCancelListener(Transit transit) {
    this.transit = transit;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    transit.isPermissionDialogShowing = false;
  }
}
