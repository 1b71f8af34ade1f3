/*
 * Posts the clicked row's station to the default EventBus as a StationDataHolder, reading it from
 * the tagged RailStationAdapter.StationViewHolder; unlike ClipClickListener, it sets no endIndex.
 */
package app.transit.list;

import android.view.View;

import app.model.StationDataHolder;
import de.greenrobot.event.EventBus;

public final class TagClickListener implements View.OnClickListener {

    public TagClickListener() {
    }

    @Override
    public void onClick(final View v) {
        StationDataHolder holder = new StationDataHolder();
        RailStationAdapter.StationViewHolder vh = (RailStationAdapter.StationViewHolder) v.getTag();
        holder.station = vh.station;
        EventBus.getDefault().post(holder);
    }
}
