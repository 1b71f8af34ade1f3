/*
 * Posts a TripleHolder on the shared EventBus for a train info click, with the edge id, the name
 * trnstinfo and the stored index. Only name sets it apart from EdgeRidingClickListener.
 */
package app.navi.detail;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;

import app.model.TripleHolder;

import eventbus.EventBus;

public final class EdgeTrainInfoClickListener implements View.OnClickListener {
    public final int index;
    public final Feature.RouteInfo.Edge edge;

    public EdgeTrainInfoClickListener(int index, Feature.RouteInfo.Edge edge) {
        this.edge = edge;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        TripleHolder holder = new TripleHolder();
        holder.id = this.edge.property.edgeId;
        holder.name = "trnstinfo";
        holder.count = this.index;
        EventBus.getInstance().post(holder);
    }
}
