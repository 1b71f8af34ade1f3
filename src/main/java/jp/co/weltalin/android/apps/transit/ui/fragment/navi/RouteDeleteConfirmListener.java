/*
 * Confirm-button handler for deleting a route. It closes the fragment's dialog, sends an analytics
 * event and deletes the item in the given list view. It then re-runs the navi route search with
 * the stored start and goal names, passing the result to DetailSearchAction2.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;
import android.widget.ListView;

import app.ads.measurement.Analytics;

public final class RouteDeleteConfirmListener implements DialogInterface.OnClickListener {

  public final SearchResultDetailFragment fragment;
  public final ListView listView;
  public final String startName;
  public final String goalName;

  public RouteDeleteConfirmListener(final SearchResultDetailFragment fragment,
      final ListView listView, final String startName, final String goalName) {
    this.fragment = fragment;
    this.listView = listView;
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

    // The deletion runs before the search call, so the search starts with the list already
    // changed.
    fragment.deleteItem(listView);

    fragment.getViewModel().searchNaviRoute(
        fragment.getFeature(),
        fragment.getNaviData(),
        fragment.getConditionData(),
        fragment,
        startName,
        goalName,
        new DetailSearchAction2(fragment));
  }
}
