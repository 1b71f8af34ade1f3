package jp.co.weltalin.android.apps.transit.ui.activity.syrorex;

import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the address found for the current location; a failure shows it as unknown.
 */
public final class GeoCodeObserver implements Callback<ReverseGeoCoderData> {
    public final SearchSyrorexActivity activity;

    public GeoCodeObserver(SearchSyrorexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ReverseGeoCoderData> call, Response<ReverseGeoCoderData> response) {
        activity.showAddress(response.body());
    }

    @Override
    public void onFailure(Call<ReverseGeoCoderData> call, Throwable t) {
        activity.showAddress(null);
    }
}
