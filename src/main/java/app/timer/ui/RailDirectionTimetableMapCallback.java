/*
 * Retrofit callback for a timetable request whose day kind is already set in the request
 * parameters. Both a successful response and a timetable-error failure go to
 * RailDirectionActivity.handleTimetableByKind with the map's "driveDayKind" entry; the failure
 * passes an empty Bundle. Every other failure flags loadFailed, shows the load error, redraws and
 * clears the activity's stored results, the same steps RailDirectionTimetableCallback takes.
 */
package app.timer.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationData;
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableStation;
import jp.co.weltalin.android.apps.transit.exception.ApiFailException;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.RailDirectionActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/**
 * 時刻表コールバッククラス
 */
public final class RailDirectionTimetableMapCallback implements Callback<TimetableStationData> {
    /** RailDirectionActivityインスタンス */
    public final RailDirectionActivity activity;

    /** 時刻表パラメータ */
    public final HashMap timetableParams;

    /**
     * 時刻表コールバッククラス
     * @param activityInstance RailDirectionActivityインスタンス
     * @param timetableStation 時刻表上の駅情報
     * @param params 時刻表パラメータ
     * @param targetStation 駅情報
     */
    public RailDirectionTimetableMapCallback(RailDirectionActivity activityInstance, TimetableStation timetableStation,
                                      HashMap params, StationData targetStation) {
        activity = activityInstance;
        // The "driveDayKind" entry is cast to String in both callbacks, so it must be stored as a
        // String; a missing key passes null.
        timetableParams = params;
    }

    @Override
    public void onResponse(@Nullable Call<TimetableStationData> call, @NonNull Response<TimetableStationData> response) {
        // The day kind is not read from the body here, so the response supplies only the timetable
        // contents.
        Bundle bundle = TimetableStation.toTimetableBundle(response.body());
        RailDirectionActivity.handleTimetableByKind(activity, bundle, (String) timetableParams.get("driveDayKind"));
    }

    @Override
    public void onFailure(@Nullable Call<TimetableStationData> call, @Nullable Throwable throwable) {
        // 時刻表エラーの場合は空のデータで表示する
        if ((throwable instanceof ApiFailException) &&
            ResourceTimeUtils.getStringRes(R.string.timetable_error).equals(String.valueOf(((ApiFailException) throwable).getCode()))) {
            // Reached only when the ApiFailException code, as text (for example 404 as "404"),
            // equals the timetable_error resource string.
            Bundle bundle = new Bundle();
            RailDirectionActivity.handleTimetableByKind(activity, bundle, (String) timetableParams.get("driveDayKind"));
        } else {
            // Non-matching codes, other exception types and a null throwable all end here.
            activity.loadFailed = true;
            activity.showLoadError();
            activity.updateViews();
            // 取得結果をクリア
            activity.timetableResult = null;
            activity.stationResult = null;
            activity.bundleResult = null;
        }
    }
}
