/*
 * Retrofit callback that turns a POI search response into the station list activity's poiResult
 * bundle and then shows the list. A null conversion result and a failed call both end in the same
 * cannot-get-station error dialog with the API error title.
 */
package app.timer.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.PoiSearch;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.StationListActivity;

/**
 * 駅リストアクティビティ駅情報（座標）コールバッククラス
 */
public final class StationListPoiCallback implements Callback<PoiSearchData> {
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
    public void onResponse(@Nullable Call<PoiSearchData> call, @NonNull Response<PoiSearchData> response) {
        // Stored on the activity before the null check, so a null result also replaces any earlier
        // poiResult.
        activity.poiResult = PoiSearch.Companion.toTimerStationBundle(response.body());

        if (activity.poiResult != null) {
            activity.showStationList();
        } else {
            // Same message and title as onFailure, so the user sees no difference between an empty
            // conversion and a failed request.
            activity.showErrorDialog(
                activity.getString(R.string.err_msg_cant_get_station),
                activity.getString(R.string.err_msg_title_api)
            );
        }
    }

    @Override
    public void onFailure(@Nullable Call<PoiSearchData> call, @Nullable Throwable throwable) {
        activity.showErrorDialog(
            activity.getString(R.string.err_msg_cant_get_station),
            activity.getString(R.string.err_msg_title_api)
        );
    }
}
