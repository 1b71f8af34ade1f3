/*
 * Requests the next page of station, bus or spot results when the list scrolls near its end. Each
 * time, it advances the fragment's pageNumber by SEARCH_LIMIT and chooses what to load from the
 * fragment's totals.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import androidx.recyclerview.widget.LinearLayoutManager;

import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import app.navigation.EndlessScrollListener;

public final class PoiSearchScrollListener extends EndlessScrollListener {
    public final SpotSearchResultListFragment fragment;

    public PoiSearchScrollListener(SpotSearchResultListFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.pageNumber += SpotSearchResultListFragment.SEARCH_LIMIT;

        // Loading stops once pageNumber reaches the sum of the station, bus and pending totals.
        // Without POI data, or with pendingCount 0, stations load when busTotal is 0 and buses
        // load otherwise.
        if (fragment.pageNumber < fragment.stationTotal + fragment.busTotal + fragment.pendingCount) {
            PoiSearchData searchData = fragment.searchData;
            if (searchData == null || fragment.pendingCount == 0) {
                if (fragment.busTotal == 0) {
                    fragment.loadStations();
                } else {
                    fragment.loadBuses();
                }
                return;
            }
            // 必要な場合だけ通信実行
            if (searchData.resultInfo.count >= SpotSearchResultListFragment.SEARCH_LIMIT) {
                // Spots are fetched again only when the last response's count reached
                // SEARCH_LIMIT; a shorter page stops spot loading.
                fragment.loadSpots();
            }
        }
    }
}
