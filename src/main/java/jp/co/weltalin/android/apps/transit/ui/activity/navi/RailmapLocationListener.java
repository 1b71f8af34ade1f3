/*
 * When a map point is selected, stores it on the activity and starts an asynchronous reverse
 * geocode of its latitude and longitude. The result is delivered to ReverseGeoCoderCallback
 * through a CallbackWrapper.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import com.mapbox.geojson.Point;

import app.api.client.CallbackWrapper;
import jp.co.weltalin.android.apps.transit.api.ReverseGeoCoder;
import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData;
import map.CancelSettingsListener;
import retrofit2.Call;

public final class RailmapLocationListener implements CancelSettingsListener {

    public final RailmapActivity activity;

    public RailmapLocationListener(RailmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPointSelected(Point point) {
        // The point is saved before the request so the callback can read it back from the activity
        // when the response arrives.
        this.activity.selectedPoint = point;
        ReverseGeoCoder coder = new ReverseGeoCoder(0);
        Call<ReverseGeoCoderData> geoCoderCall =
                coder.fetchByLatLon(this.activity.selectedPoint.latitude(), this.activity.selectedPoint.longitude());
                geoCoderCall.enqueue(
                        new CallbackWrapper<ReverseGeoCoderData>(
                                new ReverseGeoCoderCallback(this.activity)));
                // Registering the call with the call manager lets cancelAll stop it, for example
                // when RailmapCancelListener fires.
                this.activity.callManager.calls.add(geoCoderCall);
    }

}
