/*
 * Handles a dialog cancel by cancelling a fragment's pending requests and cleaning up its screen:
 * mode 0 closes the progress on a rail list fragment, and any other mode shows an error dialog on
 * a registration fragment and logs its screen links. Unlike AllSearchClickListener, the
 * constructor takes (mode, target).
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.DialogInterface;

import app.banner.BaseFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RegistrationFragment;

/**
 * ダイアログのキャンセルリスナ.
 */
public final class CancelListener2 implements DialogInterface.OnCancelListener {
  public final int mode;
  public final BaseFragment target;
  public CancelListener2(final int mode, final BaseFragment target) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public void onCancel(final DialogInterface dialog) {
    // Mode 0 needs a MelribexRailListFragment, and any other value needs a RegistrationFragment.
    switch (mode) {
      case 0:
        final MelribexRailListFragment fragment = (MelribexRailListFragment) target;
        fragment.requestTracker.cancelAll();
        fragment.closeProgress();
        break;
      default:
        RegistrationFragment frag = (RegistrationFragment) target;
        frag.disposables.cancelAll();
        frag.showErrorDialog(null);
        frag.searchLogger.logScreenLinks();
        break;
    }
  }
}
