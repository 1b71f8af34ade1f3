/*
 * Runs the unused-app-restriction check whenever the dialog is dismissed, whatever closed it,
 * using the activity of the fragment held by the handler passed to the constructor.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil;

/**
 * ダイアログを閉じた時のリスナ.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
  public final MelribexDetailFragment.MelribexFragmentHandler owner;
  public DialogDismissListener(final MelribexDetailFragment.MelribexFragmentHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    UnusedAppRestrictionUtil.checkUnusedAppRestrictions(owner.fragment.getActivity(), null);
  }
}
