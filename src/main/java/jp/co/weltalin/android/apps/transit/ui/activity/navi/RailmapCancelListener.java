/*
 * When the dialog is cancelled, asks the activity's call manager to cancel all its calls, so
 * requests such as reverse geocoding stop along with the dialog.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.content.DialogInterface;

public final class RailmapCancelListener implements DialogInterface.OnCancelListener {

  public final RailmapActivity activity;

  public RailmapCancelListener(RailmapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    this.activity.callManager.cancelAll();
  }
}
