/*
 * Posts a PositionInfo event on the shared EventBus when a rail info bubble is clicked. The event
 * is built from the rail, range and direction codes plus the bubble label and index.
 */
package app.navi.detail;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCgmInfoIncreaseData;

import app.model.PositionInfo;

import eventbus.EventBus;

public final class RailInfoClickListener implements View.OnClickListener {
    public final MelribexCgmInfoIncreaseData.MelribexCgmItems.RailInfo railInfo;
    public final String bubbleLabel;
    public final int index;

    public RailInfoClickListener(MelribexCgmInfoIncreaseData.MelribexCgmItems.RailInfo railInfo, String bubbleLabel,
            int index) {
        this.railInfo = railInfo;
        this.bubbleLabel = bubbleLabel;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The index is sent as text, so an index of 3 becomes the string "3".
        PositionInfo info = new PositionInfo(this.railInfo.railCode, this.railInfo.rangeCode,
                this.railInfo.directionCode, this.bubbleLabel, String.valueOf(this.index));
        EventBus.getInstance().post(info);
    }
}
