/*
 * Retrofit callback that returns a fetched timetable to the timetable settings screen through
 * onTimetableResult. Each call also passes the request's "driveDayKind" parameter and the station
 * the request was for. A successful body becomes a Bundle, a timetable-error failure becomes an
 * empty Bundle, and any other failure passes null. The activity tells these three cases apart by
 * that argument.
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
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingTimetableActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/**
 * 時刻表設定コールバッククラス
 */
public final class SettingTimetableCallback implements Callback<TimetableStationData> {
    /** 時刻表設定Activityインスタンス */
    public final SettingTimetableActivity activity;

    /** 読み込んだ駅情報 */
    public final StationData stationData;

    /** 時刻表パラメータ */
    public final HashMap timetableParams;

    /**
     * 時刻表設定コンストラクタ
     * @param activityInstance 時刻表設定Activityインスタンス
     * @param timetableStation 時刻表上の駅情報
     * @param params 時刻表パラメータ
     * @param targetStation 読み込んだ駅情報
     */
    public SettingTimetableCallback(SettingTimetableActivity activityInstance,
                             TimetableStation timetableStation, HashMap params, StationData targetStation) {
        activity = activityInstance;
        // The "driveDayKind" entry is cast to String on every call, so it must be stored as a
        // String; a missing key passes null.
        timetableParams = params;
        stationData = targetStation;
    }

    @Override
    public void onResponse(@Nullable Call<TimetableStationData> call, @NonNull Response<TimetableStationData> response) {
        Bundle bundle = TimetableStation.toTimetableBundle(response.body());

        // 画面を更新
        activity.onTimetableResult(bundle, (String) timetableParams.get("driveDayKind"), stationData);
    }

    @Override
    public void onFailure(@Nullable Call<TimetableStationData> call, @Nullable Throwable throwable) {
        // 時刻表エラーの場合は空のデータで表示する
        if ((throwable instanceof ApiFailException) &&
            ResourceTimeUtils.getStringRes(R.string.timetable_error).equals(String.valueOf(((ApiFailException) throwable).getCode()))) {
            // Empty rather than null: an error whose code as text (404 gives "404") equals the
            // timetable_error resource still counts as a result, only one with no contents.
            Bundle bundle = new Bundle();

            // 画面を更新
            activity.onTimetableResult(bundle, (String) timetableParams.get("driveDayKind"), stationData);
        } else {
            // A missing result marks the fetch failed: the error shows and the results gathered so far are dropped.
            activity.onTimetableResult(null, (String) timetableParams.get("driveDayKind"), stationData);
        }
    }
}
