/*
 * Posts the clicked spot's feature id and a one-based end index to the default EventBus; the index
 * is fixed when the listener is created.
 */
package app.transit.list;

import android.view.View;

import app.model.StringIntHolder;
import de.greenrobot.event.EventBus;

public final class PoiClickListener implements View.OnClickListener {
    public final int index;

    public PoiClickListener(int index) {
        this.index = index;
    }

    @Override
    public void onClick(final View v) {

        SearchResultAdapter2.PoiViewHolder vh = (SearchResultAdapter2.PoiViewHolder) v.getTag();

        StringIntHolder holder = new StringIntHolder();
        holder.label = vh.featureId;
        // index is the spot's position in the features list, so the first spot posts endIndex 1.
        holder.endIndex = index + 1;
        EventBus.getDefault().post(holder);
    }
}
