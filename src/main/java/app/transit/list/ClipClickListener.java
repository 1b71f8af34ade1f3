/*
 * On a station row click, posts a StationDataHolder to the default EventBus with that row's
 * station and a one-based end index.
 */
package app.transit.list;

import android.view.View;

import app.model.StationDataHolder;
import de.greenrobot.event.EventBus;

public final class ClipClickListener implements View.OnClickListener {

    public ClipClickListener() {
    }

    @Override
    public void onClick(final View v) {

        StationDataHolder holder = new StationDataHolder();

        SearchResultAdapter2.StationViewHolder vh = (SearchResultAdapter2.StationViewHolder) v.getTag();

        holder.station = vh.station;
        // The index is the adapter position plus one, so the row at position 0 gives endIndex 1.
        holder.endIndex = vh.getAdapterPosition() + 1;

        EventBus.getDefault().post(holder);
    }
}
