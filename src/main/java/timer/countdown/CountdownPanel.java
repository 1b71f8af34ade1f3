/*
 * Drives one countdown row of a timetable list around an already inflated LinearLayout. The
 * constructor caches the row's countdown TextViews, bind fills the fixed labels and colors from a
 * TimeTableItemData, and updateCountdown rewrites the hour, minute and second fields from the
 * current seconds on each call. bind must run before updateCountdown, because the countdown reads
 * item, which starts null. updateIndex sets the row number and drops the seconds display for rows
 * past a cutoff. The panel object adds no children of its own, and getList hands back the wrapped
 * layout.
 */
package timer.countdown;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.EllipsizeLayoutListener;

public final class CountdownPanel extends LinearLayout {
    /**
     * Row data set by bind; it is null until then, and updateCountdown dereferences it.
     */
    public TimeTableItemData item;
    public final LinearLayout listView;
    public final LinearLayout panelLayout;
    public final TextView hourTextView;
    public final TextView hourLabelTextView;
    public final TextView minuteTextView;
    public final TextView minuteAfterTextView;
    public final TextView secondTextView;
    public final TextView secondAfterTextView;

    /**
     * Each view is looked up once inside linearLayout, so these ids must exist in that layout or
     * the matching fields hold null.
     */
    public CountdownPanel(Context context, LinearLayout linearLayout) {
        super(context);
        this.item = null;
        this.listView = linearLayout;
        this.panelLayout = (LinearLayout) listView.findViewById(R.id.list_countdown_panel);
        this.hourTextView = (TextView) listView.findViewById(R.id.list_countdown_panel_hour);
        this.hourLabelTextView = (TextView) listView.findViewById(R.id.list_countdown_panel_hour_label);
        this.minuteTextView = (TextView) listView.findViewById(R.id.list_countdown_panel_minute);
        this.minuteAfterTextView = (TextView) listView.findViewById(R.id.list_countdown_panel_min_after);
        this.secondTextView = (TextView) listView.findViewById(R.id.list_countdown_panel_second);
        this.secondAfterTextView = (TextView) listView.findViewById(R.id.list_countdown_panel_second_after);
    }

    /**
     * Shows num one-based, so num 0 prints 1. When num is at least btnnum, for example num 3 with
     * btnnum 3, the seconds number and its suffix are hidden and the minute suffix switches to
     * label_minute_after. The visibility check makes repeat calls do nothing, and updateCountdown
     * never shows the seconds again.
     */
    public final void updateIndex(int num, int btnnum) {
        ((TextView) this.listView.findViewById(R.id.num_text)).setText(Integer.toString(num + 1));
        if (num > btnnum - 1) {
            View view = this.secondTextView;
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
                this.secondAfterTextView.setVisibility(View.GONE);
                this.minuteAfterTextView.setText(R.string.label_minute_after);
            }
        }
    }

    /**
     * Fills the row's fixed content: destination with a trailing goto label, the train type's
     * color pair and text, the departure time, and a first or last marker.
     */
    public final void bind(TimeTableItemData item) {
        this.item = item;
        Resources resources = getContext().getResources();
        LinearLayout l = this.listView;
        TextView traintypebg = (TextView) l.findViewById(R.id.list_countdown_panel_train_type);
        TextView firstlastTextView = (TextView) l.findViewById(R.id.list_countdown_panel_first_last);
        TextView departureTextView = (TextView) l.findViewById(R.id.list_countdown_panel_departure_time);
        if (this.item.getDestinfo() != null) {
            TextView stnameText = (TextView) l.findViewById(R.id.list_countdown_panel_stname);
            String gotoStr = " " + getContext().getString(R.string.label_goto);
            stnameText.setText(this.item.getDestinfo() + gotoStr);
            stnameText.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeLayoutListener(stnameText, gotoStr));
        }
        // Types "1" to "4" map to their own foreground and background colors, "-1" leaves both
        // colors untouched, and any other value falls back to set 5.
        if (this.item.getTraintype().equals("1")) {
            traintypebg.setBackgroundColor(resources.getColor(R.color.countdown_fg_1));
            this.panelLayout.setBackgroundColor(resources.getColor(R.color.countdown_bg_1));
        } else if (this.item.getTraintype().equals("2")) {
            traintypebg.setBackgroundColor(resources.getColor(R.color.countdown_fg_2));
            this.panelLayout.setBackgroundColor(resources.getColor(R.color.countdown_bg_2));
        } else if (this.item.getTraintype().equals("3")) {
            traintypebg.setBackgroundColor(resources.getColor(R.color.countdown_fg_3));
            this.panelLayout.setBackgroundColor(resources.getColor(R.color.countdown_bg_3));
        } else if (this.item.getTraintype().equals("4")) {
            traintypebg.setBackgroundColor(resources.getColor(R.color.countdown_fg_4));
            this.panelLayout.setBackgroundColor(resources.getColor(R.color.countdown_bg_4));
        } else if (!this.item.getTraintype().equals("-1")) {
            traintypebg.setBackgroundColor(resources.getColor(R.color.countdown_fg_5));
            this.panelLayout.setBackgroundColor(resources.getColor(R.color.countdown_bg_5));
        }
        // For type "-1" the type label is hidden instead of filled. Otherwise the train info gets
        // a first mark when isStartStation holds and an extra mark when isExtraLine holds, each
        // after a space.
        if (!this.item.getTraintype().equals("-1")) {
            StringBuffer trainInfo = new StringBuffer(this.item.getTraininfo());
            if (item.isStartStation()) {
                trainInfo.append(" ").append(getContext().getString(R.string.timetable_first_mark));
            }
            if (item.isExtraLine()) {
                trainInfo.append(" ").append(getContext().getString(R.string.timetable_extract_mark));
            }
            traintypebg.setText(trainInfo);
        } else {
            traintypebg.setVisibility(View.GONE);
        }
        departureTextView.setText(DateUtils.toTwoDigits(this.item.getHour()) + ":" + DateUtils.toTwoDigits(this.item.getMinute()) + resources.getString(R.string.label_start));
        // An item that is both first and last station gets neither marker, and firstlastTextView
        // keeps whatever visibility it already had.
        if (this.item.isFirstStation() && this.item.isLastStation()) {
            return;
        }
        if (this.item.isFirstStation()) {
            firstlastTextView.setText(resources.getString(R.string.label_first));
            firstlastTextView.setVisibility(View.VISIBLE);
        } else if (this.item.isLastStation()) {
            firstlastTextView.setText(resources.getString(R.string.label_last));
            firstlastTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * remaining counts the seconds from nowSeconds to the departure at hour*3600 + minute*60. For
     * example, a departure at 8:30 (30600) with nowSeconds 29000 leaves 1600, which gives 0 hours,
     * 26 minutes and 40 seconds, so the hour views are hidden.
     */
    public final void updateCountdown(int nowSeconds) {
        int tmp = this.item.getHour() * 3600;
        int remaining = ((tmp + (this.item.getMinute() * 60)) - nowSeconds);
        int diff = remaining / 3600;
        int rest = remaining % 3600;
        int minutes = rest / 60;
        // After departure remaining goes negative, and Java's truncating division and remainder
        // make each part zero or negative. Math.abs below shows their magnitudes, so remaining -75
        // gives minutes -1 and seconds -15, displayed through their absolute values 1 and 15.
        int seconds = remaining % 60;
        TextView hourLabel = this.hourLabelTextView;
        TextView hour = this.hourTextView;
        if (diff == 0) {
            hour.setVisibility(View.GONE);
            hourLabel.setVisibility(View.GONE);
        } else {
            hour.setVisibility(View.VISIBLE);
            hourLabel.setVisibility(View.VISIBLE);
            hour.setText(DateUtils.toTwoDigits(Math.abs(diff)));
        }
        // Zero minutes hides both the number and its suffix. The else branch sets the text and
        // shows both again.
        if (DateUtils.toTwoDigits(Math.abs(minutes)).equals("00")) {
            this.minuteTextView.setVisibility(View.GONE);
            this.minuteAfterTextView.setVisibility(View.GONE);
        } else {
            this.minuteTextView.setText(DateUtils.toTwoDigits(Math.abs(minutes)));
            this.minuteTextView.setVisibility(View.VISIBLE);
            this.minuteAfterTextView.setVisibility(View.VISIBLE);
        }
        // Seconds are rewritten on every call, but their visibility is only changed by
        // updateIndex.
        String sec = DateUtils.toTwoDigits(Math.abs(seconds));
        this.secondTextView.setText(sec);
    }

    /**
     * Returns the wrapped row layout, not this panel.
     */
    public View getList() {
        return this.listView;
    }
}
