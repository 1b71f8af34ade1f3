/*
 * Forwards a click on a track number item to the static EdgeItemTrackNumber.handleClick, passing
 * the captured view, map point and inner listener. The clicked view passed to onClick is not used.
 */
package app.navi.detail;

import android.view.View;

import com.mapbox.geojson.Point;

import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeItemTrackNumber;

public final class TrackNumberClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final Point location;
    public final EdgeItemTrackNumber view;

    public TrackNumberClickListener(EdgeItemTrackNumber view, Point location, View.OnClickListener listener) {
        this.view = view;
        this.location = location;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        EdgeItemTrackNumber.handleClick(this.view, this.location, this.listener);
    }
}
