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
        int now = anchor >= 0 ? anchor : DateUtils.getSecondsOfDay();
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

    // ---- ウィジェットの計算(CountdownWidgetService が使う) ----

    /** 数え始める0時からの秒。-1 なら現在時刻 */
    private int anchor = -1;

    /** loadTimetable で読んだ駅の時刻表(曜日種別ごと、絞り込み "filter_dest" / "filter_kind" つき) */
    public Bundle cachedTimetable;

    /** 今日の種別の列車を絞り込みで残したもの("0"から順) */
    public Bundle timetableItems;

    /** 今日の列車が(絞り込みの結果も含めて)ないとき true */
    public boolean finished;

    /** current の timetableItems での位置 */
    public int position;

    /** 選ばれた列車の位置。-1 は次の列車 */
    public int selectedIndex = -1;

    /** current から先に進めた列車の数 */
    public int offset;

    /** 次に発車する列車。なければ null */
    public TimeTableItemData current;

    /** advance からの remainingSeconds の回数(秒) */
    public int elapsed;

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    /**
     * 駅の時刻表から今日の種別の列車を読み、保存された絞り込み(行き先 "filter_dest"、種別 "filter_kind")に合う列車だけを残します。
     */
    public void loadTimetable(Bundle timetable) {
        cachedTimetable = timetable;
        Bundle day = timetable == null ? null
                : timetable.getBundle(Integer.toString(DateUtils.getDriveDayKind(context, 0, false)));
        Bundle filter = savedBundle();
        Bundle items = new Bundle();
        int count = 0;
        for (int i = 0; day != null && day.containsKey(Integer.toString(i)); i++) {
            TimeTableItemData item = (TimeTableItemData) day.getSerializable(Integer.toString(i));
            if (filter != null && filter.containsKey("filter_dest") && !filter.getString("filter_dest").equals(item.getDestinfo())) {
                continue;
            }
            if (filter != null && filter.containsKey("filter_kind") && !filter.getString("filter_kind").equals(item.getTraininfo())) {
                continue;
            }
            items.putSerializable(Integer.toString(count++), item);
        }
        timetableItems = items;
        finished = count == 0;
    }

    /**
     * 次の列車を current に選び、基準の秒を返します。列車の時刻(時*3600+分*60)から引くと発車までの秒になります
     * (翌日の列車なら1日前に寄せた秒)。列車がなければ -1 です。
     */
    public int advance() {
        elapsed = 0;
        if (timetableItems == null || timetableItems.size() < 1) {
            finished = true;
            current = null;
            return -1;
        }
        int now = anchor >= 0 ? anchor : DateUtils.getSecondsOfDay();
        initialize(timetableItems);
        position = selectedIndex >= 0 ? selectedIndex : currentIndex + offset;
        current = (TimeTableItemData) timetableItems.getSerializable(Integer.toString(position));
        return baseSeconds(now, current);
    }

    /**
     * 1秒ごとに呼ばれ、current が発車していれば次の列車に進めます。戻り値は advance と同じです。
     */
    public int remainingSeconds() {
        if (current == null) {
            return -1;
        }
        int ticks = elapsed + 1;
        int base = advance();
        elapsed = ticks;
        return base;
    }

    private static int baseSeconds(int now, TimeTableItemData train) {
        if (train == null) {
            return -1;
        }
        int base = serviceSeconds(now);
        // 次の列車が基準より前の時刻なら翌日(または0時過ぎ)の列車なので1日前に寄せる
        if (train.getHour() * 3600 + train.getMinute() * 60 < base) {
            base -= 86400;
        }
        return base;
    }

    /**
     * 読み込んだ時刻表に保存された絞り込み("filter_dest" / "filter_kind")。絞り込みがなければ null です。
     */
    public Bundle savedBundle() {
        if (cachedTimetable == null) {
            return null;
        }
        Bundle filter = new Bundle();
        for (String key : new String[]{"filter_dest", "filter_kind"}) {
            String value = cachedTimetable.getString(key);
            if (value != null && !value.isEmpty()) {
                filter.putString(key, value);
            }
        }
        return filter.size() < 1 ? null : filter;
    }
}
