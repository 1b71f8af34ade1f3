/*
 * Retrofit callback for the reverse geocode started on point selection. A missing body or an empty
 * address shows the no-address error dialog. Otherwise, if the activity still has a selected
 * point, the address becomes a StationData placed at that point and the view is refreshed. A
 * transport failure shows the same dialog as an empty result.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.text.TextUtils;

import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReverseGeoCoderCallback implements Callback<ReverseGeoCoderData> {

  public final RailmapActivity activity;

  public ReverseGeoCoderCallback(RailmapActivity activity){
    this.activity = activity;
  }

  @Override
  public void onResponse(Call<ReverseGeoCoderData> call, Response<ReverseGeoCoderData> response) {
    ReverseGeoCoderData data = response.body();
                // body() is null for unsuccessful HTTP responses, so server errors reach this
                // dialog rather than onFailure.
                if (data == null || TextUtils.isEmpty(data.getAddress())) {
                    DialogHelper.showMessageDialog(
                            this.activity,
                            this.activity.getString(R.string.err_msg_no_address),
                            this.activity.getString(R.string.err_msg_title_api),
                            null);
                    return;
                }

                // selectedPoint is read again at response time; if it is null by then, the result
                // is dropped without a dialog.
                if (this.activity.selectedPoint == null) {
                    return;
    }

                String address = data.getAddress();
                if (!TextUtils.isEmpty(address)) {
                    // The address fills both name and address, and the coordinates are stored as
                    // strings, so a latitude of 12.5 becomes "12.5".
                    StationData station = new StationData();
                    station.setName(address);
                    station.setAddress(address);
                    station.setLat(String.valueOf(this.activity.selectedPoint.latitude()));
                    station.setLon(String.valueOf(this.activity.selectedPoint.longitude()));
                    station.setType(3);
                    station.setNaviType(128);
                    // The station is set as the spot station, not a route station, and refreshView
                    // must follow for it to appear.
                    this.activity.setSpotStation(station);
                    this.activity.refreshView();
                }
  }

  @Override
  public void onFailure(Call<ReverseGeoCoderData> call, Throwable throwable) {
    DialogHelper.showMessageDialog(
            this.activity,
            this.activity.getString(R.string.err_msg_no_address),
            this.activity.getString(R.string.err_msg_title_api),
            null
    );
  }
}
