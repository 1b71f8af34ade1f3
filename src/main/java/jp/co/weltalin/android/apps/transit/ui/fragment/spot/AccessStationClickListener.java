/*
 * Turns a tap on a nearest-station row into a station selection. The listener, the row index and
 * the access-station record are fixed at construction. On click, a new StationData is built from
 * the record and handed to the listener together with a one-based position label.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.AccessStationData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;

/**
 * 最寄り鉄道駅クリック
 *
 */
public final class AccessStationClickListener implements View.OnClickListener {

    public final StationInfoDetailLinearLayout.StationSelectListener listener;
    public final int index;
    public final AccessStationData station;

    /**
     * コンストラクタ
     */
    public AccessStationClickListener(
            StationInfoDetailLinearLayout.StationSelectListener listener,
            int index,
            AccessStationData station
    ) {
        this.listener = listener;
        this.index = index;
        this.station = station;
    }

    @Override
    public void onClick(View v) {
        final StationData data = new StationData();
        data.setName(station.getName());
        data.setId(station.getId());
        data.setNaviType(1);
        // The index is zero-based, so the row at index 0 is reported as "1" and index 2 as "3".
        listener.onAccessClick(String.valueOf(index + 1), data);
    }
}
