/*
 * Runs the unused-app-restriction check with the activity of the fragment reached through the
 * handler's owner field; the pressed button index is ignored, so every button leads to the same
 * check.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil;

/**
 * ダイアログのボタン押下時のリスナ.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
  public final MelribexFragment.DialogHandler owner;
  public ConfirmDialogClickListener(final MelribexFragment.DialogHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    UnusedAppRestrictionUtil.checkUnusedAppRestrictions(owner.owner.getActivity(), null);
  }
}
