/*
 * Click handler that swaps start and goal in the fragment's search and client conditions. It
 * reverses the via lists so the stops stay in travel order along the reversed route, then redraws
 * with updateUi.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

import java.util.Collections;

public final class SwapRouteClickListener implements View.OnClickListener {

  public final NaviSearchFragment fragment;

  public SwapRouteClickListener(final NaviSearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {
    // 出発地と到着地を反転
    final String startName = fragment.searchConditions.startName;
    final String startLon = fragment.searchConditions.startLon;
    final String startLat = fragment.searchConditions.startLat;
    final String startCode = fragment.searchConditions.startCode;
    final String startGid = fragment.searchConditions.startGid;
    final String startAddress = fragment.clientConditions.startAddress;
    fragment.searchConditions.startName = fragment.searchConditions.goalName;
    fragment.searchConditions.startLon = fragment.searchConditions.goalLon;
    fragment.searchConditions.startLat = fragment.searchConditions.goalLat;
    fragment.searchConditions.startCode = fragment.searchConditions.goalCode;
    fragment.searchConditions.startGid = fragment.searchConditions.goalGid;
    fragment.clientConditions.startAddress = fragment.clientConditions.goalAddress;
    fragment.searchConditions.goalName = startName;
    fragment.searchConditions.goalLon = startLon;
    fragment.searchConditions.goalLat = startLat;
    fragment.searchConditions.goalCode = startCode;
    fragment.searchConditions.goalGid = startGid;
    fragment.clientConditions.goalAddress = startAddress;

    // 中継反転
    if (fragment.searchConditions.viaName != null
        && fragment.searchConditions.viaName.size() > 0) {
      Collections.reverse(fragment.searchConditions.viaName);
    }
    if (fragment.searchConditions.viaCode != null
        && fragment.searchConditions.viaCode.size() > 0) {
      Collections.reverse(fragment.searchConditions.viaCode);
    }

    // 表示更新
    fragment.updateUi();
  }
}
