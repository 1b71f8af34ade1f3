/*
 * Handles the reply of a nearby point search for SpotListFragment2 and sets which of its views is
 * shown. A failure shows the fragment's connection error. A reply is turned into a bundle of
 * stations under the keys "0", "1" and so on, read back in order, and either placed in a new
 * RailStationAdapter on the list_clip RecyclerView or appended to the existing one. A missing or
 * empty reply shows the zero-match view. The fragment's rootView must be set before any reply
 * arrives.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.content.Context;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.PoiSearch;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import app.transit.list.RailStationAdapter;

/**
 * POI取得
 *
 */
public final class PoiSearchCallback implements retrofit2.Callback<PoiSearchData> {
    /**
     * The fragment whose adapter, recyclerView and rootView fields this callback reads and writes.
     */
    public final SpotListFragment2 fragment;

    public PoiSearchCallback(SpotListFragment2 fragment, PoiSearch wrapper) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(@Nullable retrofit2.Call<PoiSearchData> call, @Nullable Throwable t) {
        fragment.showConnectionError();
    }

    @Override
    public void onResponse(@Nullable retrofit2.Call<PoiSearchData> call, @NonNull retrofit2.Response<PoiSearchData> response) {
        final PoiSearchData body = response.body();
        final BaseBundle bundle;
        // The second argument passed to the conversion is 2 when the fragment lists bus stops and
        // 1 otherwise.
        if (fragment.isBus) {
            bundle = PoiSearch.Companion.toStationBundle(body, 2);
        } else {
            bundle = PoiSearch.Companion.toStationBundle(body, 1);
        }
        final SpotListFragment2 listFragment2 = fragment;
        // A missing body or a bundle with no entries counts as zero matches and takes the else
        // branch.
        if (body != null && bundle.size() > 0) {
            ArrayList<StationData> stationList = new ArrayList<>();
            // Entries are read by the keys "0" up to size minus one; with 3 entries this reads
            // "0", "1" and "2" into list positions 0 to 2.
            for (int idx = 0; idx < bundle.size(); ++idx) {
                stationList.add((StationData) bundle.get(Integer.toString(idx)));
            }
            // A detached fragment has no activity, so the stations are then dropped and the views
            // stay as they are.
            if (listFragment2.getActivity() != null) {
                Context context = listFragment2.getActivity();
                // The adapter stays null until the first non-empty reply, which builds the list
                // and its views.
                if (listFragment2.adapter == null) {
                    RailStationAdapter adapter = new RailStationAdapter();
                    // The adapter keeps this list, so later replies append to the same list.
                    adapter.stations = stationList;
                    adapter.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    listFragment2.adapter = adapter;
                    // Storing recyclerView on the fragment also tells its onCreateView that
                    // results exist and no new search is needed.
                    listFragment2.recyclerView = listFragment2.rootView.findViewById(R.id.list_clip);
                    listFragment2.recyclerView.setVisibility(View.VISIBLE);
                    listFragment2.recyclerView.setLayoutManager(new LinearLayoutManager(listFragment2.getContext()));
                    listFragment2.recyclerView.setAdapter(listFragment2.adapter);
                    listFragment2.recyclerView.setClickable(true);
                    // Once results show, the loading, error and zero-match views are hidden; the
                    // message is hidden through the fragment, which leaves it alone when fromType
                    // is 2.
                    listFragment2.rootView.findViewById(R.id.spot_getting).setVisibility(View.GONE);
                    listFragment2.rootView.findViewById(R.id.text_connection_error).setVisibility(View.GONE);
                    listFragment2.rootView.findViewById(R.id.zero_match).setVisibility(View.GONE);
                    listFragment2.setMessageVisibility(View.GONE);
                } else {
                    // データ追加
                    listFragment2.adapter.stations.addAll(stationList);
                    // The whole list is redrawn after an append instead of only the inserted
                    // range.
                    listFragment2.adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Zero matches: the loading view, list and error are hidden, and the zero-match view
            // and message are shown.
            listFragment2.rootView.findViewById(R.id.spot_getting).setVisibility(View.GONE);
            listFragment2.rootView.findViewById(R.id.list_clip).setVisibility(View.GONE);
            listFragment2.rootView.findViewById(R.id.text_connection_error).setVisibility(View.GONE);
            listFragment2.rootView.findViewById(R.id.zero_match).setVisibility(View.VISIBLE);
            listFragment2.setMessageVisibility(View.VISIBLE);
        }
    }
}
