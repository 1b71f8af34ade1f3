/*
 * Kotlin Function0 that adds a pin for each bus stop and then for each station, passing each
 * item's list index, and returns Unit.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RailmapPinRefresher implements Function0 {

  public final RailmapActivity activity;

  public RailmapPinRefresher(RailmapActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    int i = 0;
    while (i < this.activity.busStopList.size()) {
      // Bus stops use the bus-stop-pin id with true as the last argument; stations use station-pin
      // with false. Each list's size is re-read on every pass.
      this.activity.addPin(this.activity.busStopList.get(i), i, "bus-stop-pin", true);
      ++i;
    }
    int j = 0;
    while (j < this.activity.stationList.size()) {
      this.activity.addPin(this.activity.stationList.get(j), j, "station-pin", false);
      ++j;
    }
    return Unit.INSTANCE;
  }
}
