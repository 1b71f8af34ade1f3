/*
 * On a tap, builds a StationData from the station's name and id with navi type 1. It then passes
 * that data, together with the 1-based position as a string, to the listener's onNameClicked.
 */
package spot.click;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature;
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailInfoLinearLayout;

public final class StationClickListener2 implements View.OnClickListener {

    public final SpotDetailInfoLinearLayout.SpotDetailInfoListener listener;
    public final int index;
    public final Feature.Station station;

    public StationClickListener2(SpotDetailInfoLinearLayout.SpotDetailInfoListener listener, int index, Feature.Station station) {
        this.listener = listener;
        this.index = index;
        this.station = station;
    }

    @Override
    public void onClick(View view) {
        StationData stationData = new StationData();
        stationData.setName(station.name);
        stationData.setId(station.id);
        stationData.setNaviType(1);
        // Index 2 is sent as "3"; unlike the feature listener, no type is set here.
        String info = String.valueOf(index + 1);
        listener.onNameClicked(info, stationData);
    }
}
