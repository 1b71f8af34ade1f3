package app.timer.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import il.c0_2;
import il.d;
import il.f;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.PoiSearch;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.StationListActivity;

/**
 * 駅リストアクティビティ駅情報（座標）コールバッククラス
 */
public final class StationListPoiCallback implements f<PoiSearchData> {
    /** 駅リストアクティビティインスタンス */
    public final StationListActivity activity;

    /**
     * 駅リストアクティビティ駅情報（座標）コールバッククラス
     * @param activityInstance 駅リストアクティビティインスタンス
     * @param poiSearch POISearchインスタンス
     */
    public StationListPoiCallback(StationListActivity activityInstance, PoiSearch poiSearch) {
        activity = activityInstance;
    }

    @Override
    public void onResponse(@Nullable d<PoiSearchData> call, @NonNull c0_2<PoiSearchData> response) {
        // poiResult is overwritten on every response, even with null, so an earlier result is not
        // kept.
        activity.poiResult = PoiSearch.toTimerStationBundle(response.b);

        // A null conversion result shows the same error dialog as a failed request.
        if (activity.poiResult != null) {
            activity.showStationList();
        } else {
            activity.showErrorDialog(
                activity.getString(R.string.err_msg_cant_get_station),
                activity.getString(R.string.err_msg_title_api)
            );
        }
    }

    @Override
    public void onFailure(@Nullable d<PoiSearchData> call, @Nullable Throwable throwable) {
        // Every failure, including a null throwable, shows the same message; the throwable is not
        // inspected.
        activity.showErrorDialog(
            activity.getString(R.string.err_msg_cant_get_station),
            activity.getString(R.string.err_msg_title_api)
        );
    }
}
