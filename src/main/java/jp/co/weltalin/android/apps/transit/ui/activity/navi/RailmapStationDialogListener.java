/*
 * Handles a choice in a station dialog. It removes the route layer and the pin layer named by
 * routeName, then sets the station as a route station with a navi type derived from the chosen
 * item, and refreshes the view.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.api.data.StationData;

public final class RailmapStationDialogListener implements DialogInterface.OnClickListener {

  public final RailmapActivity activity;
  public final String routeName;
  public final StationData station;

  public RailmapStationDialogListener(
    RailmapActivity activity, String routeName, StationData station
  ) {
    this.activity = activity;
    this.routeName = routeName;
    this.station = station;
  }

  @Override
  public void onClick(DialogInterface dialog, int i) {
    int naviType;
    // Item 0 maps to navi type 1; every other index maps to 2.
    if (i == 0) {
      naviType = 1;
    } else {
      naviType = 2;
    }

    String pinId = this.routeName;
    this.activity.binding.mapView.removeLayer("route");
    this.activity.routeDisplayed = false;
    // Removing the spot pin also clears selectedSpot; any other name only has its layer removed.
    if ("spot-pin".equals(pinId)) {
      this.activity.binding.mapView.removeLayer("spot-pin");
                this.activity.selectedSpot = null;
    } else {
      this.activity.binding.mapView.removeLayer(pinId);
    }

    this.activity.setRouteStation(this.station, naviType, false, false);
    this.activity.refreshView();
  }
}
