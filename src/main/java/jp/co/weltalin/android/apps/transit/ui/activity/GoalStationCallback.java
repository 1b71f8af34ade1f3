/*
 * Receives a loaded address map and turns it into the destination station of the input search.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import androidx.annotation.NonNull;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.util.AddressStore;

/**
 * 終着駅住所設定
 */
public final class GoalStationCallback implements AddressStore.AddressCallback {
    public final InputSearch inputSearch;

    public GoalStationCallback(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override
    public void onLoaded(@NonNull HashMap<String, String> addressInfo) {
        // A fresh StationData replaces goalStation first, so no field from an earlier selection
        // survives before applyAddress fills it.
        inputSearch.goalStation = new StationData();
        InputSearch.applyAddress(inputSearch, inputSearch.goalStation, addressInfo);
    }
}
