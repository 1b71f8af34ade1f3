/*
 * Dialog cancel handler shared by two screens and chosen by which: 0 clears the Transit
 * permission-dialog flag, any other value finishes a MemoEditActivity.
 */
package jp.co.weltalin.android.apps.transit;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.LifecycleLoggingActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

  public final int which;
  public final LifecycleLoggingActivity target;

  public DialogCancelListener(final LifecycleLoggingActivity target, final int which) {
    this.which = which;
    this.target = target;
  }

  @Override
  public final void onCancel(DialogInterface dialog){
    // With 0, target must be a Transit; with any other value it must be a MemoEditActivity, or the
    // cast throws ClassCastException.
    switch (which) {
      case 0:
        ((Transit) target).isPermissionDialogShowing = false;
        break;
      default:
        ((MemoEditActivity) target).finish();
        break;
    }
  }
}
