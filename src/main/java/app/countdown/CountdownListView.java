/*
 * Shows up to ten upcoming timetable entries as a vertical list of countdown panels inside
 * panelContainer, starting at currentIndex. initialize runs the base setup and then rebuildPanels,
 * which empties the container and inflates, binds and adds one panel per entry. onTick refreshes
 * the existing panels in place on each tick and rebuilds the whole list whenever the tick is a
 * multiple of 60. Entries are read from the inherited timetables bundle under the decimal string
 * of their index, and each panel gets a TimetableClickListener that opens the timer screen through
 * navigator.
 */
package app.countdown;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.timer.ui2.TimerListFragment;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

import timer.countdown.CountdownPanel;

/**
 * カウントダウン画面のクラスです。
 * 時刻表をリスト表示で表示し、カウントダウンをさせます。
 */
public final class CountdownListView extends CountdownBaseFragment {

    /**
     * タイムテーブルが表示されるパネル格納エリアです
     */
    public LinearLayout panelContainer;

    /**
     * Dereferenced by TimetableClickListener on every panel tap to open the timer screen.
     */
    public TimerListFragment navigator;

    /**
     * パネルの種類
     */
    public int panelType;

    /**
     * カウントダウン対象のタイムテーブル数
     */
    public int itemCount;

    public CountdownListView(Context context) {
        super(context);
    }

    /**
     * The list layout has no paging, so moving to an index does nothing here.
     */
    @Override
    public final void moveTo(int i) {
    }

    /**
     * 初期化処理と、カウントダウンパネルを作成します。
     */
    @Override
    public final void initialize(Bundle bundle) {
        super.initialize(bundle);
        rebuildPanels();
    }

    @Override
    public final void onTick(int seconds) {
        // Recomputed on every tick so the position passed to updateIndex is measured against the
        // current panel count.
        this.itemCount = getPanelCount();
        // 1分ごとにパネルを作り直す
        if (seconds % 60 == 0) {
            rebuildPanels();
            return;
        }
        // Loops up to itemCount, which can be larger than the number of panels added (at most
        // ten); slots without a child are skipped by the null check.
        for (int i = 0; i < this.itemCount; i++) {
            ViewGroup viewGroup = this.panelContainer;
            View childAt = viewGroup.getChildAt(i);
            if (childAt != null) {
                bindPanel(this.context, this.currentIndex + i, this.panelType, this.week, (LinearLayout) childAt);
                // A fresh CountdownPanel wraps the existing child layout, and its list view then
                // replaces the child at the same position, so the order of panels is kept.
                CountdownPanel countdownPanel = new CountdownPanel(this.context, (LinearLayout) childAt);
                TimeTableItemData timeTableItemData = (TimeTableItemData) this.timetables.getSerializable(Integer.toString(this.currentIndex + i));
                countdownPanel.updateIndex(i, this.itemCount);
                countdownPanel.bind(timeTableItemData);
                // The raw tick value is passed here, without the past-midnight shift that
                // rebuildPanels applies.
                countdownPanel.updateCountdown(seconds);
                viewGroup.removeViewAt(i);
                viewGroup.addView(countdownPanel.getList(), i);
            }
        }
    }

    /**
     * Its only effect is attaching a click listener that carries the panel's timetable index, type
     * and week, plus the context used to build the intent on click.
     */
    public final void bindPanel(Context context, int timetableId, int type, int week, LinearLayout layout) {
        LinearLayout listCountDownPanel = (LinearLayout) layout.findViewById(R.id.list_countdown_panel);
        TextView hourLabel = (TextView) layout.findViewById(R.id.list_countdown_panel_hour);
        TextView hourLabelAfter = (TextView) layout.findViewById(R.id.list_countdown_panel_hour_label);
        TextView minuteLabel = (TextView) layout.findViewById(R.id.list_countdown_panel_minute);
        TextView minuteLabelAfter = (TextView) layout.findViewById(R.id.list_countdown_panel_min_after);
        TextView secondLabel = (TextView) layout.findViewById(R.id.list_countdown_panel_second);
        TextView secondLabelAfter = (TextView) layout.findViewById(R.id.list_countdown_panel_second_after);
        layout.setOnClickListener(new TimetableClickListener(this, context, type, week, timetableId));
    }

    /**
     * Empties the container first, so each getChildAt below finds no child and a new panel layout
     * is inflated for every slot. When no entry exists at currentIndex, it returns with the
     * container left empty.
     */
    public final void rebuildPanels() {
        this.panelContainer.removeAllViews();
        this.itemCount = getPanelCount();
        TimeTableItemData timeTableItemData = (TimeTableItemData) this.timetables.getSerializable(Integer.toString(this.currentIndex));
        if (timeTableItemData == null) {
            return;
        }
        int hour = timeTableItemData.getHour();
        int minute = timeTableItemData.getMinute();
        // Departure of the first entry in seconds since midnight, e.g. 7:15 gives 7*3600 + 15*60 =
        // 26100.
        int departure = (hour * 3600 + minute * 60);
        int now = DateUtils.getSecondsOfDay();
        // When the list crosses midnight and the clock is already past the first departure, now
        // moves back one day: at 23:50 (85800) against a 0:30 departure (1800), now becomes 85800
        // - 86400 = -600, which lies before the departure.
        if (this.overMidnight && now > departure) {
            now -= 86400;
        }
        // Remaining entries from currentIndex, capped at ten: 25 entries with currentIndex 20 give
        // 5 panels, and with currentIndex 3 give 10.
        int count = this.timetableCount - this.currentIndex;
        if (count >= 10) {
            count = 10;
        }
        for (int i = 0; i < count; i++) {
            ViewGroup viewGroup = this.panelContainer;
            View childAt = viewGroup.getChildAt(i);
            LinearLayout layout = childAt == null ? (LinearLayout) ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.list_countdown_panel, null) : (LinearLayout) this.panelContainer.getChildAt(i);
            bindPanel(this.context, this.currentIndex + i, this.panelType, this.week, layout);
            CountdownPanel countdownPanel = new CountdownPanel(this.context, layout);
            TimeTableItemData timeTableItemData2 = (TimeTableItemData) this.timetables.getSerializable(Integer.toString(this.currentIndex + i));
            countdownPanel.updateIndex(i, this.itemCount);
            countdownPanel.bind(timeTableItemData2);
            // Every panel gets the same now value, which was adjusted against the first entry
            // only.
            countdownPanel.updateCountdown(now);
            viewGroup.addView(countdownPanel.getList(), i);
        }
    }
}
