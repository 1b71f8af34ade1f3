/*
 * Makes a tapped station row the selected station of InputSearch, writes its name into the input
 * and starts the search.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.StationData;

public final class StationClickListener implements View.OnClickListener {
    public final InputSearch inputSearch;

    public StationClickListener(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's tag must be a StationData. selectedStation is set before search runs,
        // and SearchConditionCallback reads its id and name for the goal.
        StationData station = (StationData) v.getTag();
        inputSearch.selectedStation = station;
        inputSearch.setStationText(station.getName()); // 選択した駅名を入力欄へ
        inputSearch.search(-1, -1);
    }
}
