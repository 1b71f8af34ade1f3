/*
 * Marks the station picked in a dialog as set and stores it through StationRepository under the
 * host fragment's stationType. It then calls SkinHostActivity.refreshStationSettings with that
 * type and the host's stationSettings. The which index must match the order of the stations list
 * the dialog was built from.
 */
package app.timer.ui2;

import android.content.DialogInterface;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.db.StationRepository;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;

/** 選択した駅を保存するリスナー */
public final class StationSaveListener implements DialogInterface.OnClickListener {

    public final ArrayList stations;

    public final SkinHostActivity fragment;

    public StationSaveListener(final ArrayList station, final SkinHostActivity timetableFragment) {
        super();
        stations = station;
        fragment = timetableFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        StationData station = (StationData) stations.get(which);
        station.setSetting(true);

        SkinHostActivity target = fragment;
        new StationRepository(target.getActivity()).saveStation(station, target.stationType);
        SkinHostActivity.refreshStationSettings(target.stationType, target.stationSettings);
    }
}
