/*
 * Confirm-button handler with the same steps as the delete confirmation except the deletion. It
 * closes the fragment's dialog, sends the same analytics event and re-runs the navi route search
 * with the stored start and goal names. DetailSearchAction3 receives the result.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

import app.ads.measurement.Analytics;

public final class RouteSaveConfirmListener implements DialogInterface.OnClickListener {

  public final SearchResultDetailFragment fragment;
  public final String startName;
  public final String goalName;

  public RouteSaveConfirmListener(final SearchResultDetailFragment fragment, final String startName,
      final String goalName) {
    this.fragment = fragment;
    this.startName = startName;
    this.goalName = goalName;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int which) {
    fragment.dismissDialog();

    Analytics.sendValueEvent(fragment.tracker,
        "rtmm_arm",
        "1",
        "oprt_dlg");
    fragment.getViewModel().searchNaviRoute(
        fragment.getFeature(),
        fragment.getNaviData(),
        fragment.getConditionData(),
        fragment,
        startName,
        goalName,
        new DetailSearchAction3(fragment));
  }
}
