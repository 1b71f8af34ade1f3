package jp.co.weltalin.android.apps.transit.ui.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.StationData;

/**
 * ロコクリップ地点リストアダプタ: one row (name and address) per clipped spot.
 */
public class ClipStationAdapter extends ArrayAdapter<StationData> {

    public ClipStationAdapter(Context context, ArrayList<StationData> clipList) {
        super(context, R.layout.list_item_lococlip, clipList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_lococlip, parent, false);
        }
        StationData station = getItem(position);
        ((TextView) view.findViewById(R.id.clipName)).setText(station.getName());
        ((TextView) view.findViewById(R.id.clipAddress)).setText(station.getAddress());
        return view;
    }
}
