/*
 * Handles POI search results for a SpotSearchResultListFragment and keeps all of its state on that
 * fragment. A usable response is stored in searchData and pendingCount. The first such response
 * builds a SearchResultAdapter2 over stations, bus stops and POI features, then wires the list
 * with divider padding and a PoiSearchScrollListener. Later responses append either features or
 * stations to that adapter and refresh it. An empty response shows the no-data image and logs a
 * view with err_msg no_data, while a failed call shows the empty label instead.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.customlog.CustomLogList;

import app.transit.list.SearchResultAdapter2;
import collection.CollectionUtils;

public final class PoiSearchCallback2 implements retrofit2.Callback<PoiSearchData> {
    public final SpotSearchResultListFragment fragment;

    public PoiSearchCallback2(SpotSearchResultListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@Nullable retrofit2.Call<PoiSearchData> call, @NonNull retrofit2.Response<PoiSearchData> response) {
        PoiSearchData searchData = response.body();
        SpotSearchResultListFragment tmp = fragment;
        // A response is usable if it has any features, or if the fragment already holds station
        // results with stationTotal above zero, so a page with no features still renders when
        // stations exist. A null body always takes the empty branch.
        if (searchData != null && (!CollectionUtils.isEmpty(searchData.features) || (tmp.stationResults != null && tmp.stationTotal > 0))) {
            // pendingCount takes this response's total hit count. The scroll listener adds it to
            // the station and bus totals to decide whether more pages remain, and a value of 0
            // sends the append branch below to stations.
            tmp.pendingCount = searchData.resultInfo.getTotal();
            tmp.searchData = searchData;
            // Both fields are stored before this check, so a detached fragment keeps the latest
            // data even though nothing is drawn.
            if (tmp.getActivity() == null) {
                return;
            }
            FragmentActivity activity = tmp.getActivity();
            SearchResultAdapter2 resultLimit = tmp.resultLimit;
            ArrayList stationResults = tmp.stationResults;
            // A null resultLimit marks the first page. The adapter and list are built only here,
            // and every later response takes the append branch.
            if (resultLimit == null) {
                ArrayList busResults = tmp.busResults;
                PoiSearchData searchData2 = tmp.searchData;
                SearchResultAdapter2 adapter = new SearchResultAdapter2();

                adapter.activity = activity;
                adapter.stations = stationResults;
                adapter.nearbyStations = busResults;
                adapter.poiSearchData = searchData2;

                if (stationResults != null) {
                    adapter.stationCount = adapter.stations.size();
                } else {
                    adapter.stationCount = 0;
                }

                if (busResults != null) {
                    adapter.busStopCount = adapter.nearbyStations.size();
                } else {
                    adapter.busStopCount = 0;
                }

                if (searchData2 != null && searchData2.features != null) {
                    adapter.extraCount = adapter.poiSearchData.features.size();
                } else {
                    adapter.extraCount = 0;
                }
                // itemCount is the sum of the three section sizes, with a null section counted as
                // 0; for example, 3 stations, 2 bus stops and 20 features give 25.
                adapter.itemCount = adapter.stationCount + adapter.busStopCount + adapter.extraCount;

                adapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                tmp.resultLimit = adapter;

                // Divider left padding is looked up per view holder class, so station rows and POI
                // rows are indented differently.
                HashMap<Object, Integer> dividerPaddingByViewHolderClass = new HashMap<>();
                dividerPaddingByViewHolderClass.put(SearchResultAdapter2.StationViewHolder.class, ResourceTimeUtils.getDimensionPixelSize2(R.dimen.list_padding));
                dividerPaddingByViewHolderClass.put(SearchResultAdapter2.PoiViewHolder.class, ResourceTimeUtils.getDimensionPixelSize2(R.dimen.spot_list_divider_padding));
                tmp.binding.list.setDividerLeftPaddingMap(dividerPaddingByViewHolderClass);

                tmp.binding.list.setLayoutManager(new LinearLayoutManager(tmp.getContext()));
                tmp.binding.list.setAdapter(tmp.resultLimit);
                tmp.binding.list.setVisibility(View.VISIBLE);

                RecyclerView resultView = tmp.binding.list;
                LinearLayoutManager layoutManager = (LinearLayoutManager) resultView.getLayoutManager();
                // The scroll listener is added only on the first page, so later pages never stack
                // a second listener.
                resultView.addOnScrollListener(new PoiSearchScrollListener(tmp, layoutManager));

                tmp.binding.container.setVisibility(View.GONE);
                tmp.binding.layout.setVisibility(View.GONE);
                tmp.binding.emptyLabel.setVisibility(View.GONE);
                tmp.binding.image.setVisibility(View.GONE);
                tmp.sendResultLog();
            } else {
                PoiSearchData searchData2 = tmp.searchData;
                // If data is stored and pendingCount is nonzero, the new features go into the
                // adapter's own feature list and itemCount grows by their count, for example 25 +
                // 20 = 45. Otherwise the fragment's station results are appended instead.
                if (searchData2 != null && tmp.pendingCount != 0) {
                    if (searchData2.features != null) {
                        List<Feature> features = resultLimit.poiSearchData.features;
                        if (features != null) {
                            features.addAll(searchData2.features);
                        }
                    }
                    SearchResultAdapter2 resultLimit2 = tmp.resultLimit;
                    resultLimit2.itemCount = tmp.searchData.features.size() + resultLimit2.itemCount;
                } else {
                    resultLimit.stations.addAll(stationResults);
                    SearchResultAdapter2 resultLimit3 = tmp.resultLimit;
                    resultLimit3.itemCount = stationResults.size() + resultLimit3.itemCount;
                }

                // After either append, the whole list is refreshed and a result log is sent, just
                // as for the first page.
                tmp.resultLimit.notifyDataSetChanged();
                tmp.sendResultLog();
            }
        } else {
            // For an empty result, the loading layout and list are hidden and the container shows
            // the no-data image rather than the empty label.
            tmp.binding.layout.setVisibility(View.GONE);
            tmp.binding.list.setVisibility(View.GONE);
            tmp.binding.emptyLabel.setVisibility(View.GONE);
            tmp.binding.container.setVisibility(View.VISIBLE);
            tmp.binding.image.setVisibility(View.VISIBLE);

            // The no-data view log reuses the fragment's query parameters with err_msg added.
            CustomLogList list = new CustomLogList<>();
            HashMap<String, String> map = tmp.buildQueryParams();
            map.put("err_msg", "no_data");
            tmp.customLogger.logView(map, list);
        }
    }

    @Override
    public void onFailure(@Nullable retrofit2.Call<PoiSearchData> call, @Nullable Throwable t) {
        // A failure shows the container with the empty label and hides the image, the reverse of
        // the no-data case. Nothing is logged and stored data is left unchanged.
        SpotSearchResultListFragment tmp = fragment;

        tmp.binding.layout.setVisibility(View.GONE);
        tmp.binding.list.setVisibility(View.GONE);
        tmp.binding.image.setVisibility(View.GONE);
        tmp.binding.container.setVisibility(View.VISIBLE);
        tmp.binding.emptyLabel.setVisibility(View.VISIBLE);
    }
}
