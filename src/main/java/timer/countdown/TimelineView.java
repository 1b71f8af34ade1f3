/*
 * Draws a horizontal timetable timeline. setTimeTable picks the visible minute range and pixel
 * width from a Bundle of TimeTableItemData keyed "0", "1" and so on, then adds the header strip.
 * Once registered as a global layout listener, the first layout records the measured height and
 * calls layoutTimeline, which adds ten-minute labels and ticks, a now arrow and line, and
 * clickable dots for the departures. Each dot carries an item index as its tag, and both clicks
 * and the initial selection are reported through TimelineListener. resources, pixelsPerMinsAcross,
 * availableWidth, hearderHeight and the size fields are read here but not assigned, so the owner
 * must set them before setTimeTable.
 */
package timer.countdown;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.Time;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.text.android.r_2;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class TimelineView extends FrameLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    public Resources resources;
    /**
     * Height of the header strip; ticks, the now line and dots are pushed below it through
     * topMargin.
     */
    public int hearderHeight;
    /**
     * Full view height captured in onGlobalLayout; dots are spread over the lane of measuredHeight
     * minus hearderHeight.
     */
    public int measuredHeight;
    public Bundle bundle;
    /**
     * Minute of the timeline's left edge after padding; labels and dots are placed relative to it.
     */
    public int startMinutes;
    public int labelStartMinutes;
    public int availableWidth;
    /**
     * Pixel width of the timeline. Offsets are measured from its center, so the left edge sits at
     * -timelineWidth/2.
     */
    public int timelineWidth;
    public int pixelsPerMinsAcross;
    public int nowLineWidth;
    public int tickWidth;
    public int arrowWidth;
    public int dotSize;
    public FrameLayout header;
    public ImageView arrow_moment;
    public View now_line;
    /**
     * Dots keyed by departure minute; a later put with the same key replaces the earlier entry.
     */
    public SparseArray<ImageView> dotViews;
    public ImageView placeholder_img;
    public TimelineListener listener;
    public TimeTableItemData selectedItem;

    public interface TimelineListener {
        void onDotClick(int index);

        void onSelectionShown(int index);
    }

    /**
     * Maps a train type code to a dot image: "-1" is gray, "1" to "4" have their own images, and
     * any other value uses dot 05. A null n throws.
     */
    public static int getDotDrawable(String n) {
        return n.equals("-1")
                ? R.drawable.btn_timerdot_gray
                : n.equals("1") ? R.drawable.btn_timerdot01
                : (n.equals("2")) ? R.drawable.btn_timerdot02
                : n.equals("3") ? R.drawable.btn_timerdot03
                : n.equals("4") ? R.drawable.btn_timerdot04 : R.drawable.btn_timerdot05;
    }

    /**
     * layoutTimeline passes seconds of the day here, so hour holds whole minutes and min holds
     * leftover seconds. The base offset is (minutes - startMinutes) * pixelsPerMinsAcross from the
     * left edge at -timelineWidth/2; for example, 30630 seconds with startMinutes 505 and 6 px
     * gives 30 - timelineWidth/2 before a_2.a combines it with min and 60.
     */
    public final int minuteToX(int minutes) {
        int hour = minutes / 60;
        int min = minutes % 60;
        int yoriPos = -(this.timelineWidth / 2);
        int pixelsPerMinsAcross = this.pixelsPerMinsAcross;
        return androidx.datastore.preferences.protobuf.a_2.a(pixelsPerMinsAcross, min, 60,
                (hour - this.startMinutes) * pixelsPerMinsAcross + yoriPos);
    }

    /**
     * Stores the data and derives startMinutes, labelStartMinutes and timelineWidth from the
     * getTime values of the first and last items, then adds the header as child 0.
     */
    public final void setTimeTable(Bundle b, TimeTableItemData item) {
        this.bundle = b;
        this.selectedItem = item;
        TimeTableItemData firstItem;
        TimeTableItemData lastItem;
        // With a null or empty bundle the range collapses to the current Tokyo time, and hours 0
        // to 3 count as 24 to 27 so they follow the previous day's late hours.
        if (b == null || b.size() < 1) {
            Time now = new Time("Asia/Tokyo");
            now.setToNow();
            firstItem = new TimeTableItemData();
            if (now.hour <= 3) {
                firstItem.setHour(now.hour + 24);
            } else {
                firstItem.setHour(now.hour);
            }
            firstItem.setMinute(now.minute);
            lastItem = firstItem;
        } else {
            firstItem = (TimeTableItemData) b.get(Integer.toString(0));
            lastItem = (TimeTableItemData) b.get(Integer.toString(b.size() - 1));
        }
        this.startMinutes = firstItem.getTime();
        int endMinutes = lastItem.getTime();
        // Fitting case: the span plus four minutes must fit availableWidth. For example, first
        // 480, last 500 and 5 px give (20+4)*5 = 120; if that fits a width of 400, the timeline
        // fills 400 px, starts at 478, and labels begin at ((478+9)/10)*10-10 = 470.
        if (((endMinutes - this.startMinutes) + 4) * this.pixelsPerMinsAcross <= this.availableWidth) {
            this.startMinutes -= 2;
            this.timelineWidth = this.availableWidth;
            int startMinutes2 = this.startMinutes + 2 + 7;
            this.labelStartMinutes = ((startMinutes2 / 10) * 10) - 10;
        } else {
            // Wider case: after a two-minute pad, the start is rounded down to a ten-minute mark
            // less three, and the end is rounded up past the last item plus three. For example,
            // first 485 and last 620 give start 480-3 = 477, end 630+3 = 633, labels from 480, and
            // width 156 * pixelsPerMinsAcross.
            this.startMinutes -= 2;
            int startEndMins = (this.startMinutes / 10) * 10;
            this.startMinutes = startEndMins - 3;
            int endEndMins = (((endMinutes + 11) / 10) * 10) + 3;
            this.labelStartMinutes = ((startEndMins + 6) / 10) * 10;
            this.timelineWidth = this.pixelsPerMinsAcross * (endEndMins - this.startMinutes);
        }
        this.header = new FrameLayout(this.getContext());
        this.header.setBackgroundColor(this.resources.getColor(R.color.countdown_timeline_header));
        // layoutTimeline only builds while this header is the single child.
        this.addView(this.header, this.timelineWidth, this.hearderHeight);
        // The first call creates the dot map; later calls clear it instead.
        if (this.dotViews == null) {
            this.dotViews = new SparseArray<>();
            return;
        }
        this.dotViews.clear();
    }

    /**
     * True when x, an offset from the center, lies within half the timeline plus half the arrow on
     * either side; width 600 with arrow 20 accepts -310 to 310.
     */
    public final boolean isWithinRange(int x) {
        return x >= -(this.timelineWidth / 2) - (this.arrowWidth / 2) && x <= this.timelineWidth / 2 + this.arrowWidth / 2;
    }

    /**
     * Adds every timeline child except the header. The child-count guard returns as soon as
     * anything beyond the header exists, so the build runs once.
     */
    public final void layoutTimeline() {
        if (this.getChildCount() != 1) {
            return;
        }
        Context context = this.getContext();
        // Labels start at labelStartMinutes' offset from the left edge and step ten minutes right
        // while the center-based offset is below timelineWidth.
        int nxtTl = -(this.timelineWidth / 2);
        nxtTl = nxtTl + (this.pixelsPerMinsAcross * (this.labelStartMinutes - this.startMinutes));
        int timeLabel = this.labelStartMinutes;
        LayoutParams tlp;
        while (nxtTl < this.timelineWidth) {
            TextView time = new TextView(context);
            time.setTextAppearance(context, R.style.txtS);
            // Minutes print as hours and minutes without wrapping, so 1450 shows 24:10.
            time.setText(String.format("%02d:%02d", timeLabel / 60, timeLabel % 60));
            tlp = new LayoutParams(-2, -2);
            // Gravity 17 centers the label. Gravity 49, used below, is top plus horizontal center,
            // so each leftMargin acts as an offset from the center.
            tlp.gravity = 17;
            tlp.leftMargin = nxtTl;
            tlp.topMargin = 0;
            this.header.addView(time, tlp);
            View tick = new View(context);
            tick.setBackgroundColor(this.resources.getColor(R.color.countdown_timeline_header));
            tlp = new FrameLayout.LayoutParams(this.tickWidth, -1);
            tlp.gravity = 49;
            tlp.leftMargin = nxtTl;
            tlp.topMargin = this.hearderHeight;
            this.addView(tick, tlp);
            timeLabel += 10;
            nxtTl += this.pixelsPerMinsAcross * 10;
        }
        int nowSeconds = DateUtils.getSecondsOfDay();
        // Before 4:00 the time counts on from 24:00, as the timetable's after-midnight hours do.
        if (nowSeconds < 4 * 3600) {
            nowSeconds += 86400;
        }
        int nowPos = this.minuteToX(nowSeconds);
        boolean withinRange = this.isWithinRange(nowPos);
        this.arrow_moment = new ImageView(context);
        this.arrow_moment.setImageResource(R.drawable.arrow_moment);
        LayoutParams lp_0 = new LayoutParams(this.arrowWidth, -2);
        lp_0.gravity = 49;
        // Outside the range, the arrow and line are still added at offset 0 but hidden.
        lp_0.leftMargin = withinRange ? nowPos : 0;
        lp_0.topMargin = 0;
        this.now_line = new View(context);
        this.now_line.setBackgroundColor(this.resources.getColor(R.color.countdown_timeline_now));
        LayoutParams lp_1 = new LayoutParams(this.nowLineWidth, -1);
        lp_1.gravity = 49;
        lp_1.leftMargin = withinRange ? nowPos : 0;
        lp_1.topMargin = this.hearderHeight;
        if (!withinRange) {
            this.arrow_moment.setVisibility(View.GONE);
            this.now_line.setVisibility(View.GONE);
        }
        this.addView(this.arrow_moment, lp_0);
        this.addView(this.now_line, lp_1);
        // Without a bundle no dots are drawn and onSelectionShown is not called.
        if (this.bundle == null) {
            return;
        }
        int bundleSize = this.bundle.size();
        int index = 0;
        // Each pass handles one cluster: the dot for index, up to two following departures each
        // within three minutes of the one before, and any same-time items folded into each of
        // them. index ends on the cluster's last item before the closing increment.
        while (index < bundleSize) {
            TimeTableItemData item = (TimeTableItemData) this.bundle.get(Integer.toString(index));
            int sttime = item.getTime();
            String n = item.getTraintype();
            ImageView dot = new ImageView(context);
            dot.setImageResource(getDotDrawable(n));
            // The tag is the item's own index, which onClick passes to the listener.
            dot.setTag(Integer.valueOf(item.getIndex()));
            dot.setOnClickListener(this);
            this.dotViews.put(sttime, dot);
            // trains departing at the same time share one dot
            while (index + 1 < bundleSize
                    && ((TimeTableItemData) this.bundle.get(Integer.toString(index + 1))).getTime() == sttime) {
                dot.setImageResource(R.drawable.btn_timerdot06);
                index++;
            }
            ImageView dot1 = null;
            ImageView dot2 = null;
            int sttime2 = 0;
            int sttime1 = 0;
            // up to two following departures within three minutes get their own dots
            int listIndex = index + 1;
            if (listIndex < bundleSize) {
                TimeTableItemData item1 = (TimeTableItemData) this.bundle.get(Integer.toString(listIndex));
                sttime1 = item1.getTime();
                if (sttime1 - sttime <= 3) {
                    dot1 = new ImageView(context);
                    dot1.setImageResource(getDotDrawable(item1.getTraintype()));
                    dot1.setTag(Integer.valueOf(item1.getIndex()));
                    dot1.setOnClickListener(this);
                    this.dotViews.put(sttime1, dot1);
                    index = listIndex;
                    while (index + 1 < bundleSize
                            && ((TimeTableItemData) this.bundle.get(Integer.toString(index + 1))).getTime() == sttime1) {
                        dot1.setImageResource(R.drawable.btn_timerdot06);
                        index++;
                    }
                    listIndex = index + 1;
                    if (listIndex < bundleSize) {
                        TimeTableItemData item2 = (TimeTableItemData) this.bundle.get(Integer.toString(listIndex));
                        sttime2 = item2.getTime();
                        if (sttime2 - sttime1 <= 3) {
                            dot2 = new ImageView(context);
                            dot2.setImageResource(getDotDrawable(item2.getTraintype()));
                            dot2.setTag(Integer.valueOf(item2.getIndex()));
                            dot2.setOnClickListener(this);
                            this.dotViews.put(sttime2, dot2);
                            index = listIndex;
                            while (index + 1 < bundleSize
                                    && ((TimeTableItemData) this.bundle.get(Integer.toString(index + 1))).getTime() == sttime2) {
                                dot2.setImageResource(R.drawable.btn_timerdot06);
                                index++;
                            }
                        }
                    }
                }
            }
            // Vertical spread in the lane below the header: for a 120 px lane, centerY is 60,
            // third 40 and qurt 30. Three dots sit at 30, 60 and 90, two dots at 40 and 80, and a
            // lone dot stays at 60, with the earliest dot highest.
            int laneHeight = this.measuredHeight - this.hearderHeight;
            int centerY = laneHeight / 2;
            int third = laneHeight / 3;
            int qurt = laneHeight / 4;
            // dotHalf holds the full dot size, and half of it is subtracted so each dot is
            // centered on its y.
            int dotHalf = this.dotSize;
            // -1 means no vertical offset has been chosen yet
            int offsetY;
            if (dot2 != null) {
                LayoutParams lp_3 = new LayoutParams(dotHalf, dotHalf);
                lp_3.gravity = 49;
                int yoriPos = -(this.timelineWidth / 2);
                lp_3.leftMargin = r_2.a(sttime2, this.startMinutes, this.pixelsPerMinsAcross, yoriPos);
                lp_3.topMargin = this.hearderHeight + centerY + qurt - dotHalf / 2;
                this.addView(dot2, lp_3);
                offsetY = centerY;
            } else {
                offsetY = -1;
            }
            if (dot1 != null) {
                int nextOffsetY;
                if (offsetY == -1) {
                    offsetY = centerY + third / 2;
                    nextOffsetY = centerY - third / 2;
                } else {
                    nextOffsetY = centerY - qurt;
                }
                LayoutParams lp_39 = new LayoutParams(dotHalf, dotHalf);
                lp_39.gravity = 49;
                int yoriPos = -(this.timelineWidth / 2);
                lp_39.leftMargin = r_2.a(sttime1, this.startMinutes, this.pixelsPerMinsAcross, yoriPos);
                lp_39.topMargin = offsetY + this.hearderHeight - dotHalf / 2;
                this.addView(dot1, lp_39);
                offsetY = nextOffsetY;
            }
            if (offsetY != -1) {
                centerY = offsetY;
            }
            LayoutParams lp_1d = new LayoutParams(dotHalf, dotHalf);
            lp_1d.gravity = 49;
            int yoriPos = -(this.timelineWidth / 2);
            lp_1d.leftMargin = r_2.a(sttime, this.startMinutes, this.pixelsPerMinsAcross, yoriPos);
            lp_1d.topMargin = centerY + this.hearderHeight - dotHalf / 2;
            this.addView(dot, lp_1d);
            index++;
        }
        // After the dots exist, the listener learns which item index is selected.
        if (this.listener != null && this.selectedItem != null) {
            this.listener.onSelectionShown(this.selectedItem.getIndex());
        }
    }

    /**
     * Only views tagged with an Integer, which are the dots, reach onDotClick; with no listener
     * every click is ignored.
     */
    @Override
    public final void onClick(View view) {
        if (this.listener == null) {
            return;
        }
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            this.listener.onDotClick(((Integer) tag).intValue());
        }
    }

    /**
     * Captures the height that dot placement needs, builds the timeline, then unregisters so later
     * layouts do not call it again. Any exception from the removal is caught and ignored.
     */
    @Override
    public final void onGlobalLayout() {
        this.measuredHeight = this.getMeasuredHeight();
        this.layoutTimeline();
        try {
            this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } catch (Exception e) {
        }
    }

    public void setListener(TimelineListener listener) {
        this.listener = listener;
    }

    public TimelineView(Context context) {
        super(context);
    }
}
