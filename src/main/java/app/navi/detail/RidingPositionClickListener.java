/*
 * Collects a channel id, station name, platform name and info list into a StringListHolder and
 * posts it on the shared EventBus when the view is clicked.
 */
package app.navi.detail;

import android.view.View;

import java.util.ArrayList;

import app.model.StringListHolder;

import eventbus.EventBus;

public final class RidingPositionClickListener implements View.OnClickListener {
    public final ArrayList infoList;
    public final String channelId;
    public final String stationName;
    public final String platformName;

    public RidingPositionClickListener(String channelId, String stationName, String platformName,
            ArrayList infoList) {
        this.channelId = channelId;
        this.stationName = stationName;
        this.platformName = platformName;
        this.infoList = infoList;
    }

    @Override
    public void onClick(View v) {
        StringListHolder holder = new StringListHolder();
        holder.title = this.channelId;
        holder.label = this.stationName;
        holder.subtitle = this.platformName;
        // The list is handed over by reference, so later changes to infoList are visible to
        // whoever receives the holder.
        holder.items = this.infoList;
        EventBus.getInstance().post(holder);
    }
}
