/*
 * Turns a favourite toggle on a route edge into an IntBooleanStringHolder event on the shared
 * EventBus. The event carries the edge id, the traffic value, the captured status and the station
 * code.
 */
package app.navi.detail;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary;
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;

import app.model.IntBooleanStringHolder;

import eventbus.EventBus;

public final class EdgeFavoriteClickListener implements View.OnClickListener {
    public final Feature.RouteInfo.Edge currentEdge;
    public final boolean status;
    public final Dictionary.Station stationInfo;

    public EdgeFavoriteClickListener(Feature.RouteInfo.Edge currentEdge, String station, boolean status,
            Dictionary.Station stationInfo) {
        this.currentEdge = currentEdge;
        this.status = status;
        this.stationInfo = stationInfo;
    }

    @Override
    public void onClick(View v) {
        IntBooleanStringHolder holder = new IntBooleanStringHolder();
        // currentEdge, its property and stationInfo must all be non-null; any null throws
        // NullPointerException before the event is posted.
        Feature.RouteInfo.Edge.Property property = this.currentEdge.property;
        holder.code = property.edgeId;
        holder.index = property.traffic;
        holder.enabled = this.status;
        holder.text = this.stationInfo.stationCode;
        EventBus.getInstance().post(holder);
    }
}
