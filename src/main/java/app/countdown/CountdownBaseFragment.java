package app.countdown;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

/**
 * カウントダウンの基底クラスです。
 * 1日分の時刻表("0"から順の TimeTableItemData、深夜帯は24時以降)から次に発車する列車を求めます。
 * 次の列車が現在時刻より前の時刻(翌日の始発や0時過ぎの列車)のときは overMidnight で現在時刻を1日前に寄せて数えます。
 */
public class CountdownBaseFragment {

    /**
     * カウントダウンの通知を受けるリスナーです。
     */
    public interface CountdownListener {
        void onDataOutdated();

        void onError(int requestCode);

        void onProgress(int requestCode);

        void onItemSelected(TimeTableItemData item);

        void onRefresh();

        void onCancel();

        default void onTimetableChanged(TimeTableItemData item) {
        }

        default void onWeekClick(int week) {
        }
    }

    /** 時刻表の1日の始まり(4時) */
    private static final int DAY_START_SECONDS = 4 * 3600;

    public final Context context;

    public CountdownListener listener;

    /** 表示中の1日分の時刻表 */
    public Bundle timetables;

    public int timetableCount;

    /** 次に発車する列車のインデックス */
    public int currentIndex;

    public TimeTableItemData currentTimetable;

    /** 次の列車が翌日の始発のとき true */
    public boolean overMidnight;

    public int week = -1;

    /** アラームを設定した発車時刻(0時からの秒)。-1 は未設定 */
    public int alarmSeconds = -1;

    /** 駅の時刻表(曜日種別 "1", "2", "4" ごとの1日分) */
    public Bundle stationTimetable;

    /** 1秒ごとの更新。null にすると次の回で止まる */
    public Runnable updateTask;

    public CountdownBaseFragment(Context context) {
        this.context = context;
    }

    /**
     * 時刻表を設定し、現在時刻から次の列車を選びます。
     * 0時から4時前は前日の続きとして比べるので、0:10の列車は23:50の列車の後になります。
     */
    public void initialize(Bundle bundle) {
        timetables = bundle;
        timetableCount = bundle == null ? 0 : bundle.size();
        currentIndex = 0;
        int now = DateUtils.getSecondsOfDay();
        while (currentIndex < timetableCount && serviceSeconds(departureOf(currentIndex)) < serviceSeconds(now)) {
            currentIndex++;
        }
        // 今日の列車がすべて出た後は翌日の始発まで数える
        if (currentIndex == timetableCount) {
            currentIndex = 0;
        }
        currentTimetable = timetableCount == 0 ? null
                : (TimeTableItemData) timetables.getSerializable(Integer.toString(currentIndex));
        overMidnight = currentTimetable != null && now > departureOf(currentIndex);
    }

    private int departureOf(int index) {
        TimeTableItemData item = (TimeTableItemData) timetables.getSerializable(Integer.toString(index));
        return item.getHour() * 3600 + item.getMinute() * 60;
    }

    private static int serviceSeconds(int seconds) {
        return seconds < DAY_START_SECONDS ? seconds + 86400 : seconds;
    }

    public void setWeekday(int week) {
        this.week = week;
    }

    public void setTimetable(Bundle timetable) {
        this.stationTimetable = timetable;
    }

    /**
     * 曜日種別(負なら今日の種別)の時刻表でカウントダウンを始め、1秒ごとに onTick します。
     * その日の時刻表がなければ listener の onDataOutdated を呼びます。
     */
    public void show() {
        int kind = week < 0 ? DateUtils.getDriveDayKind(context, 0, false) : week;
        Bundle day = stationTimetable == null ? null : stationTimetable.getBundle(Integer.toString(kind));
        if (day == null || day.size() < 1) {
            if (listener != null) {
                listener.onDataOutdated();
            }
            return;
        }
        initialize(day);
        final Handler handler = new Handler(Looper.getMainLooper());
        updateTask = new Runnable() {
            @Override
            public void run() {
                if (updateTask != this) {
                    return;
                }
                onTick(DateUtils.getSecondsOfDay());
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(updateTask, 1000);
    }

    /**
     * 次の列車から数えて表示するパネルの数です(最大10)。
     */
    public int getPanelCount() {
        return Math.max(0, Math.min(10, timetableCount - currentIndex));
    }

    /**
     * 指定したインデックスの列車を表示します。
     */
    public void moveTo(int index) {
    }

    /**
     * 1秒ごとに0時からの秒で呼ばれます。
     */
    public void onTick(int seconds) {
    }
}
