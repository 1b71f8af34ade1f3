/*
 * On a tap, builds a StationData from the feature's name and gid with type 2 and navi type 32. It
 * then passes that data, together with the 1-based position as a string, to the listener's
 * onRouteRequested.
 */
package spot.click;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature;
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailInfoLinearLayout;

public final class SpotFeatureClickListener implements View.OnClickListener {

    public final SpotDetailInfoLinearLayout.SpotDetailInfoListener listener;
    public final int index;
    public final Feature feature;

    public SpotFeatureClickListener(SpotDetailInfoLinearLayout.SpotDetailInfoListener listener, int index, Feature feature) {
        this.listener = listener;
        this.index = index;
        this.feature = feature;
    }

    @Override
    public void onClick(View view) {
        StationData stationData = new StationData();
        stationData.setName(feature.name);
        stationData.setGid(feature.gid);
        stationData.setType(2);
        stationData.setNaviType(32);
        // The stored index starts at 0, so index 0 is reported as "1".
        String info = String.valueOf(index + 1);
        listener.onRouteRequested(info, stationData);
    }
}
