/*
 * Station-select listener that only holds the NaviSearchFragment. It overrides no methods, so the
 * interface's own default behaviour applies.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import jp.co.weltalin.android.apps.transit.ui.view.navi.top.InputStationView;

public final class StationViewListener implements InputStationView.StationSelectListener {

  public final NaviSearchFragment fragment;

  public StationViewListener(final NaviSearchFragment fragment) {
    this.fragment = fragment;
  }
}
