/*
 * Shows registered stations in a list. Each row has the station name, its rail and direction text,
 * and an icon and label chosen by setting type. The constructor does not set inflater or
 * resources, so both must be assigned before the first getView.
 */
package app.transit.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;

public final class StationSettingAdapter extends ArrayAdapter<StationData> {
    public LayoutInflater inflater;
    public Resources resources;

    public StationSettingAdapter(Context context, int i, List list) {
        super(context, i, list);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        StationData stationData = getItem(i);
        // A recycled view is reused, so every field below is set on each call to overwrite the
        // previous row.
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_item_station_setting, (ViewGroup) null);
        }
        ((TextView) view.findViewById(R.id.station_text)).setText(stationData.getName());
        TextView lineText = (TextView) view.findViewById(R.id.line_text);
        // Rail name and direction name are joined with a space and passed as the single format
        // argument.
        lineText.setText(this.resources.getString(R.string.label_direction_interpolation, new Object[]{stationData.getRailname() + " " + stationData.getDirname()}));
        ImageView imageView = (ImageView) view.findViewById(R.id.icon_setting_type);
        // Any setting type other than station_type_goal gets the home icon and label.
        if (stationData.getSettingType() == this.resources.getInteger(R.integer.station_type_goal)) {
            imageView.setImageResource(R.drawable.icn_myoffice);
            imageView.setContentDescription(this.resources.getString(R.string.label_timer_goal));
        } else {
            imageView.setImageResource(R.drawable.icn_myhome);
            imageView.setContentDescription(this.resources.getString(R.string.label_home));
        }
        // The row's tag is its StationData.
        view.setTag(stationData);
        return view;
    }
}
