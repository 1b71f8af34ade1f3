/*
 * An address callback for InputSearch. When the address map is loaded, it creates a new
 * StationData, stores it as the activity's addressStation, and then has InputSearch.applyAddress
 * fill it from the map. The station is assigned before it is filled, so addressStation is already
 * set while applyAddress runs.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import androidx.annotation.NonNull;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.util.AddressStore;

public final class StationMapCallback implements AddressStore.AddressCallback {
    public final InputSearch inputSearch;

    public StationMapCallback(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override // jp.co.weltalin.android.apps.transit.util.AddressStore.AddressCallback
    public final void onLoaded(@NonNull HashMap<String, String> map) {
        StationData stationData = new StationData();
        InputSearch inputSearch = this.inputSearch;
        inputSearch.addressStation = stationData;
        InputSearch.applyAddress(inputSearch, stationData, map);
    }
}
