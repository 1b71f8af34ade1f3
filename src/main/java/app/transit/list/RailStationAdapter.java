/*
 * Lists stations in a RecyclerView. Each row shows the station name and one small rail row for
 * each distinct rail name in its rail info. Rail rows are inflated again from list_item_rail on
 * every bind. Each inflated station view stores its own holder as its tag and has a
 * TagClickListener set on it.
 */
package app.transit.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.RailInfoData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils;
import collection.CollectionUtils;

public final class RailStationAdapter extends RecyclerView.Adapter {
    /**
     * StationData items; a null entry shows a blank row.
     */
    public ArrayList stations;
    public LayoutInflater inflater;

    public static final class StationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Station bound most recently; set on every bind, and null for a null entry.
         */
        public StationData station;
        public final LinearLayout railList;
        public final Space space;
        public final TextView stationName;

        public StationViewHolder(View view) {
            super(view);
            this.stationName = (TextView) view.findViewById(R.id.stationName);
            this.railList = (LinearLayout) view.findViewById(R.id.railList);
            this.space = (Space) view.findViewById(R.id.space);
        }
    }

    @Override
    public final int getItemCount() {
        return this.stations.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.list_item_railstation, viewGroup, false);
        inflate.setOnClickListener(new TagClickListener());
        StationViewHolder holder = new StationViewHolder(inflate);
        inflate.setTag(holder);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StationViewHolder stationHolder = (StationViewHolder) viewHolder;
        StationData station = (StationData) this.stations.get(position);
        stationHolder.station = station;
        // Null or nameless stations clear the name and hide the rail list; the space keeps
        // whatever visibility it had before.
        if (station == null) {
            stationHolder.stationName.setText("");
            stationHolder.railList.setVisibility(8);
        } else if (!TextUtils.isEmpty(station.getName())) {
            stationHolder.stationName.setText(station.getName());
            stationHolder.station = station;
            if (!CollectionUtils.isEmpty(station.getRailInfo())) {
                // Cleared first because a recycled holder still shows the rails of its previous
                // station.
                stationHolder.railList.removeAllViews();
                ArrayList arrayList = new ArrayList();
                for (RailInfoData data : station.getRailInfo()) {
                    // Rails with the same name appear once, so names ["A", "B", "A"] give two
                    // rows. An empty name is also kept once, with its text hidden and its icon
                    // still set.
                    if (!arrayList.contains(data.getName())) {
                        arrayList.add(data.getName());
                        // Inflated without a parent, so the layout's root attributes are not
                        // applied.
                        LinearLayout linearLayout = (LinearLayout) this.inflater.inflate(R.layout.list_item_rail, (ViewGroup) null);
                        TextView textView = (TextView) linearLayout.findViewById(R.id.rail_name);
                        NaviRouteUtils.setRailIcon(data, (ImageView) linearLayout.findViewById(R.id.rail_icon));
                        if (!TextUtils.isEmpty(data.getName())) {
                            textView.setText(data.getName());
                        } else {
                            textView.setVisibility(8);
                        }
                        stationHolder.railList.addView(linearLayout);
                    }
                }
                stationHolder.railList.setVisibility(0);
                // With rails, the space is hidden; with no rails, the code below hides the list
                // and shows the space.
                stationHolder.space.setVisibility(8);
                return;
            }
            stationHolder.railList.setVisibility(8);
            stationHolder.space.setVisibility(0);
        } else {
            stationHolder.stationName.setText("");
            stationHolder.railList.setVisibility(8);
        }
    }
}
