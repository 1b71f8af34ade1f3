/*
 * When the attached dialog is cancelled, cancels the pending requests held in the
 * StationInfoList's calls field through cancelAll.
 */
package app.stationinfo;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.activity.timetable.StationInfoList;

public final class StationInfoCancelListener implements DialogInterface.OnCancelListener {
    public final StationInfoList stationInfoList;

    public StationInfoCancelListener(final StationInfoList stationInfoList) {
        this.stationInfoList = stationInfoList;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        stationInfoList.calls.cancelAll();
    }
}
