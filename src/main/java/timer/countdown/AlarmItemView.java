package timer.countdown;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

/**
 * カウントダウン画面の1ページ(1本の列車)のパネル
 * 子のビューはcountdown_panelまたはcountdown_panel_skinから作られ、各フィールドに設定される
 */
public final class AlarmItemView extends FrameLayout {
    /** 設定済みのアラーム */
    public TimerAlarmData alarmTime;

    /** ページのインデックス */
    public int index;

    public TextView hourView;
    public TextView hourLabel;
    public TextView minuteView;
    public TextView minuteLabel;
    public TextView secondView;
    public TextView secondLabel;
    public TextView weekView;
    public ImageView bellView;

    /** 曜日の種別 */
    public int week = -1;

    /** 表示中の列車 */
    public TimeTableItemData item;

    public AlarmItemView(Context context) {
        super(context);
    }

    public final int getIndex() {
        return index;
    }

    public final void setTimetable(TimeTableItemData item) {
        this.item = item;
    }

    public final void setWeek(int week) {
        this.week = week;
    }

    public final void setVisibleWeek(boolean visible) {
        weekView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * アラームを設定した列車ならベルを表示する
     */
    public final void setAlertLabel(boolean alert) {
        bellView.setVisibility(alert ? View.VISIBLE : View.INVISIBLE);
    }

    public final View getWeekBtn() {
        return weekView;
    }

    /**
     * 発車までの残りを時・分・秒で表示する
     * nowSeconds is on the scale of hour*3600 + minute*60; a passed departure shows the elapsed time.
     */
    public final void updateCountdown(int nowSeconds) {
        int remaining = item.getHour() * 3600 + item.getMinute() * 60 - nowSeconds;
        int hours = Math.abs(remaining / 3600);
        int minutes = Math.abs(remaining % 3600 / 60);
        int seconds = Math.abs(remaining % 60);
        // Hours show only while at least one full hour remains.
        int hourVisibility = hours == 0 ? View.GONE : View.VISIBLE;
        hourView.setVisibility(hourVisibility);
        hourLabel.setVisibility(hourVisibility);
        hourView.setText(DateUtils.toTwoDigits(hours));
        minuteView.setText(DateUtils.toTwoDigits(minutes));
        secondView.setText(DateUtils.toTwoDigits(seconds));
    }
}
