/*
 * Turns a reverse-geocoding response into a Pair of the queried location and its address for an rx
 * Subscriber. A missing body or an empty address still emits a pair with null as the address, so
 * the subscriber always gets the location. Only a failed call goes to onError, and the subscriber
 * is never completed here.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;

import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Subscriber;

public final class ReverseGeocodeCallback implements Callback<ReverseGeoCoderData> {

    public final Subscriber observer;
    public final Location location;

    public ReverseGeocodeCallback(Subscriber observer, Location location) {

        this.observer = observer;
        this.location = location;
    }

    @Override
    public final void onFailure(Call<ReverseGeoCoderData> call, Throwable t) {
        this.observer.onError(t);
    }

    @Override
    public final void onResponse(Call<ReverseGeoCoderData> call, Response<ReverseGeoCoderData> response) {

        ReverseGeoCoderData data = response.body();
        Subscriber observer = this.observer;
        Location location = this.location;

        if(data == null || TextUtils.isEmpty(data.getAddress())) {
            observer.onNext(new Pair<>(location, null));
        } else {
            observer.onNext(new Pair<>(location, data.getAddress()));
        }
    }
}
