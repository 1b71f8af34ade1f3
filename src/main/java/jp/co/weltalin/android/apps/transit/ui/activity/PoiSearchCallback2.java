/*
 * A Retrofit callback for a place search started from InputSearch.
 * PoiSearch.Companion.toStationBundle turns the response body into a Bundle of StationData keyed
 * by position as a string, using the level given at construction. When the Bundle has at least one
 * entry, the first station's id, latitude and longitude are copied into
 * inputSearch.currentStation. Every path ends with continueSearch(-1, -1), including a failure or
 * an empty result.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.apps.transit.api.PoiSearch;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;

public final class PoiSearchCallback2 implements retrofit2.Callback<PoiSearchData> {
    public final InputSearch inputSearch;
    /**
     * This level is passed to toStationBundle with each response.
     */
    public final int level;

    public PoiSearchCallback2(InputSearch inputSearch, PoiSearch poiSearch, int level) {
        this.inputSearch = inputSearch;
        this.level = level;
    }

    @Override
    public final void onFailure(@Nullable retrofit2.Call<PoiSearchData> call, @Nullable Throwable throwable) {
        this.inputSearch.continueSearch(-1, -1);
    }

    @Override
    public final void onResponse(@Nullable retrofit2.Call<PoiSearchData> call, @NonNull retrofit2.Response<PoiSearchData> response) {
        Bundle stationBundle = PoiSearch.Companion.toStationBundle(response.body(), this.level);
        int size = stationBundle.size();
        InputSearch inputSearch = this.inputSearch;
        // An empty bundle, with size 0 when nothing matched, leaves currentStation unchanged
        // before the search goes on.
        if (size < 1) {
            inputSearch.continueSearch(-1, -1);
            return;
        }
        // only the first hit is used
        StationData stationData = (StationData) stationBundle.getSerializable(String.valueOf(0));
        inputSearch.currentStation.setId(stationData.getId());
        inputSearch.currentStation.setLat(stationData.getLat());
        inputSearch.currentStation.setLon(stationData.getLon());
        inputSearch.continueSearch(-1, -1);
    }
}
