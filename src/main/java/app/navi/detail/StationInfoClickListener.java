/*
 * Posts a StationInfoHolder for the clicked station on the shared EventBus. If a code was
 * supplied, it also logs the click through the header view.
 */
package app.navi.detail;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView;

import app.model.StationInfoHolder;

import eventbus.EventBus;

public final class StationInfoClickListener implements View.OnClickListener {
    public final Dictionary.Station stationInfo;
    public final EdgeHeaderView headerView;
    public final String jfCode;

    public StationInfoClickListener(Dictionary.Station stationInfo, EdgeHeaderView headerView, String jfCode) {
        this.stationInfo = stationInfo;
        this.headerView = headerView;
        this.jfCode = jfCode;
    }

    @Override
    public void onClick(View v) {
        StationInfoHolder holder = new StationInfoHolder();
        holder.station = this.stationInfo;
        // The header's station id, station name and line name are copied only when the station
        // reports having info; otherwise those holder fields keep their defaults.
        if (this.stationInfo.hasInfo()) {
            holder.stationId = this.headerView.stationId;
            holder.stationName = this.headerView.stationName;
            holder.lineName = this.headerView.lineName;
        }
        EventBus.getInstance().post(holder);
        if (this.jfCode != null) {
            // The click is logged with index 0 after the event is posted; a null jfCode skips
            // logging but not the event.
            this.headerView.logClick(0, this.jfCode);
        }
    }
}
