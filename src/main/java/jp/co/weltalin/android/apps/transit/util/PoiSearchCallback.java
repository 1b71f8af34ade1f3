/*
 * Turns a POI search response into station entries for a NearbyStationSubscriber. Each feature
 * becomes a StationData with its name, its station id when the detail is present, and navi type 1.
 * A missing body or an empty feature list sends null rather than an empty list, and a network
 * failure goes to onError. Only onNext or onError is ever called; this callback never completes
 * the subscriber.
 */
package jp.co.weltalin.android.apps.transit.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.NearbyStationSubscriber;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PoiSearchCallback implements Callback<PoiSearchData> {

    public final NearbyStationSubscriber subscriber;

    public PoiSearchCallback(NearbyStationSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onFailure(@Nullable Call<PoiSearchData> call, @Nullable Throwable t) {
        this.subscriber.onError(t);
    }

    @Override
    public final void onResponse(@Nullable Call<PoiSearchData> call,
                                 @NonNull Response<PoiSearchData> response) {

        PoiSearchData data = response.body();

        // Null, not an empty list, signals that nothing nearby was found, so the subscriber must
        // handle null.
        if(data == null || data.features == null || data.features.isEmpty()) {

            this.subscriber.onNext(null);

        } else {

            List<StationData> list = new ArrayList<>();

            for(Feature feature : data.features) {

                StationData station = new StationData();
                station.setName(feature.name);

                // Features without search detail keep the default id of StationData.
                if(feature.transitSearchInfo != null && feature.transitSearchInfo.detail != null) {
                    station.setId(feature.transitSearchInfo.detail.stationId);
                }

                station.setNaviType(1);

                list.add(station);
            }

            this.subscriber.onNext(list);
        }
    }
}
