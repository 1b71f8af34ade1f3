/*
 * Retrofit callback for a station timetable request made from the route and direction screen. On
 * success it parses the day kind from the response, stores it on the activity and passes a
 * timetable Bundle to RailDirectionActivity.handleTimetable. On failure, a timetable-error code
 * still renders, but with an empty Bundle and a day kind from DateUtils. Every other failure flags
 * loadFailed, shows the error and clears the activity's three stored results.
 */
package app.timer.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationData;
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableStation;
import jp.co.weltalin.android.apps.transit.exception.ApiFailException;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.RailDirectionActivity;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/**
 * 時刻表コールバッククラス
 */
public final class RailDirectionTimetableCallback implements Callback<TimetableStationData> {
    /** RailDirectionActivityインスタンス */
    public final RailDirectionActivity activity;

    /** 駅情報 */
    public final StationData stationData;

    /** コンテキスト */
    public final Context context;

    /**
     *
     * @param activityInstance RailDirectionActivityインスタンス
     * @param targetStation 駅情報
     * @param station 時刻表上の駅情報
     * @param contextInstance コンテキスト
     */
    public RailDirectionTimetableCallback(RailDirectionActivity activityInstance,
                                   StationData targetStation, TimetableStation station, Context contextInstance) {
        activity = activityInstance;
        stationData = targetStation;
        context = contextInstance;
    }

    @Override
    public void onResponse(@Nullable Call<TimetableStationData> call, @NonNull Response<TimetableStationData> response) {
        TimetableStationData data = response.body();
        // The day kind arrives as text and must parse as an int, for example "1" becomes 1; it is
        // stored on the activity before handleTimetable runs.
        activity.driveDayKind = Integer.parseInt(data.timetable.driveDayKind);
        Bundle bundle = TimetableStation.toTimetableBundle(data);
        RailDirectionActivity.handleTimetable(activity, stationData, bundle, activity.driveDayKind);
    }

    @Override
    public void onFailure(@Nullable Call<TimetableStationData> call, @Nullable Throwable throwable) {
        // 時刻表エラーの場合は空のデータで表示する
        if ((throwable instanceof ApiFailException) &&
            ResourceTimeUtils.getStringRes(R.string.timetable_error).equals(String.valueOf(((ApiFailException) throwable).getCode()))) {
            // Reached only for an ApiFailException whose code, turned into text (a code of 404
            // becomes "404"), equals the timetable_error string resource.
            activity.driveDayKind = DateUtils.getDriveDayKind(context, 0, true);
            Bundle bundle = new Bundle();
            RailDirectionActivity.handleTimetable(activity, stationData, bundle, activity.driveDayKind);
        } else {
            // Non-matching codes, other exception types and a null throwable all take this branch.
            activity.loadFailed = true;
            activity.showLoadError();
            // updateViews runs before the results are nulled below, so it still sees the previous
            // results.
            activity.updateViews();
            // 取得結果をクリア
            activity.timetableResult = null;
            activity.stationResult = null;
            activity.bundleResult = null;
        }
    }
}
