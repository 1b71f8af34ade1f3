package app.api;

import android.content.Context;
import android.os.Bundle;

import app.navi.support.ApiRequest;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/**
 * Finds the stations near the current location through ApiRequest: the location first, then the
 * station lookup, whose bundle holds the stations under key_station_list.
 */
public final class ApiService implements ApiRequest.ApiResponseListener {

    public interface ApiCallback {
        void onApiError(String tag, String message);

        void onNetworkError(String tag, String message);

        void onStationsLoaded(Bundle data, String tag);
    }

    public final ApiRequest request;
    public final ApiCallback callback;

    public ApiService(Context context, ApiCallback callback) {
        this.callback = callback;
        this.request = new ApiRequest(context, this);
    }

    public void execute() {
        request.execute();
    }

    @Override
    public void onCurrentLocation(Bundle bundle, String sType) {
        String stationType = ResourceTimeUtils.getStringRes(R.string.key_msg_type_station);
        if (stationType.equals(sType)) {
            callback.onStationsLoaded(bundle, sType);
        } else {
            request.requestStations(request.getLocation(), 1,
                    ResourceTimeUtils.getStringRes(R.string.key_station_list), stationType, "20");
        }
    }

    @Override
    public void onApiError(String sType, String sMessage) {
        callback.onApiError(sType, sMessage);
    }

    @Override
    public void onApiFailure(String sType, String sMessage) {
        callback.onNetworkError(sType, sMessage);
    }
}
