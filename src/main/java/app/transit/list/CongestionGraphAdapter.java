/*
 * Shows one congestion bar per time label, drawing each with a drawable chosen by its level and
 * marking one position as selected. The constructor can record the current time as a zero-padded
 * hours and minutes string. onBindViewHolder compares each label's end time with it to choose the
 * past-style drawables. Clicks go to ItemSelectListener, which uses applySelection,
 * selectedPosition and selectedView from this adapter to move the highlight and then calls the
 * TimeSelectListener. timeLabels and timeData are read at the same position, so timeData must hold
 * at least as many entries as timeLabels.
 */
package app.transit.list;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.melribex.RailCongestionData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class CongestionGraphAdapter extends RecyclerView.Adapter {

    /**
     * When true, each item uses the top arrow and shows the second time of its label instead of
     * the first, and level 3 bars that are not past use the realtime drawable.
     */
    public boolean topArrowMode = false;
    public final ArrayList<String> timeLabels;
    public final LayoutInflater inflater;

    public final ArrayList<RailCongestionData.FormattedData.TimeData> timeData;
    public TimeSelectListener listener;
    /**
     * Stays null unless the constructor was asked to scroll; while it is null or empty, no bar is
     * drawn in the past style.
     */
    public String currentTime = null;
    /**
     * Position drawn as selected; ItemSelectListener changes it on clicks.
     */
    public int selectedPosition = 0;
    /**
     * Used as left padding on the first item and right padding on the last.
     */
    public final int padding;
    public View selectedView = null;

    @Override
    public int getItemCount() {
        return timeLabels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_event_graph, parent, false);
        view.setOnClickListener(new ItemSelectListener(this));
        GraphViewHolder vh = new GraphViewHolder(view);
        vh.root = view;
        vh.graph = view.findViewById(R.id.event_graph);
        vh.time = view.findViewById(R.id.event_time);

        // Only the arrow for the current mode is kept; the other is set to GONE so it takes no
        // space.
        if (topArrowMode) {
            vh.arrow = view.findViewById(R.id.event_top_arrow);
            view.findViewById(R.id.event_arrow).setVisibility(View.GONE);
        } else {
            vh.arrow = view.findViewById(R.id.event_arrow);
            view.findViewById(R.id.event_top_arrow).setVisibility(View.GONE);
        }

        // The holder is stored as the view's tag because ItemSelectListener reads it back from the
        // clicked view.
        view.setTag(vh);
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GraphViewHolder vh = (GraphViewHolder) holder;
        int padding = this.padding;
        ArrayList<String> timeLabels = this.timeLabels;

        // Padding is set on every bind because holders are recycled; with a single label, position
        // 0 takes the first branch and gets only left padding.
        if (position == 0) {
            vh.root.setPadding(padding, 0, 0, 0);
        } else if (position == timeLabels.size() - 1) {
            vh.root.setPadding(0, 0, padding, 0);
        } else {
            vh.root.setPadding(0, 0, 0, 0);
        }

        RailCongestionData.FormattedData.TimeData data = timeData.get(position);

        // A null entry draws a disabled lv0 bar with a fixed label and no arrow, and is never
        // highlighted even when it is selectedPosition.
        if (data == null) {
            vh.root.setActivated(false);
            View root = vh.root;
            root.setEnabled(false);
            root.setSelected(false);
            String eventLv0 = ResourceTimeUtils.getStringRes(R.string.melribex_event_lv0);
            TextView time = vh.time;
            time.setText(eventLv0);
            time.setTypeface(Typeface.DEFAULT);
            vh.graph.setImageResource(R.drawable.btn_event_lv0_selector);
            vh.arrow.setVisibility(View.INVISIBLE);
        } else {
            // The label must hold two five-character times with one character between them, e.g.
            // "10:00-11:00" gives hm "10:00" and hm2 "11:00"; a shorter label throws.
            String hm = timeLabels.get(position).substring(0, 5);
            String hm2 = timeLabels.get(position).substring(6);
            boolean isPast = false;
            String currentTime = this.currentTime;

            // Plain string comparison works because both sides are zero-padded: an end time of
            // "11:00" counts as past when currentTime is "11:00" or "11:30", but not when it is
            // "10:59".
            if (!TextUtils.isEmpty(currentTime) && hm2.compareTo(currentTime) <= 0) {
                isPast = true;
            }

            vh.root.setActivated(true);
            View root = vh.root;
            boolean enabled = true;
            root.setEnabled(enabled);

            // Binding the selected position also records its root in selectedView, so the next
            // click can clear that highlight.
            if (position == selectedPosition) {
                applySelection(vh, true);
                selectedView = root;
            } else {
                applySelection(vh, false);
            }

            boolean topArrowMode = this.topArrowMode;
            TextView time = vh.time;
            if (topArrowMode) {
                time.setText(hm2);
            } else {
                time.setText(hm);
            }

            // Only maxLevel values 1 to 3 get their own drawables; any other value, including 0,
            // shows the lv0 off drawable.
            int level = data.maxLevel;

            int graphResId;
            if (level == 1) {
                graphResId = isPast
                        ? R.drawable.btn_event_lv1_past_selector
                        : R.drawable.btn_event_lv1_selector;
            } else if (level == 2) {
                graphResId = isPast
                        ? R.drawable.btn_event_lv2_past_selector
                        : R.drawable.btn_event_lv2_selector;
            } else if (level == 3) {
                // At level 3 the past style wins over the realtime drawable used in top arrow
                // mode.
                if (isPast) {
                    graphResId = R.drawable.btn_event_lv3_past_selector;
                } else if (topArrowMode) {
                    graphResId = R.drawable.btn_realtime_event_lv3_selector;
                } else {
                    graphResId = R.drawable.btn_event_lv3_selector;
                }
            } else {
                graphResId = R.drawable.btn_event_lv0_off;
            }

            vh.graph.setImageResource(graphResId);
        }
    }

    /**
     * Selected items get the selected state, bold time text and a visible arrow. Other items go
     * back to the normal state, with the arrow INVISIBLE so it still keeps its space in the
     * layout.
     */
    public static void applySelection(GraphViewHolder holder, boolean selected) {
        if (selected) {
            holder.root.setSelected(true);
            holder.time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.arrow.setVisibility(View.VISIBLE);

        } else {
            holder.root.setSelected(false);
            holder.time.setTypeface(Typeface.DEFAULT);
            holder.arrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives the new position only after a click has changed the selection.
     */
    public interface TimeSelectListener {
        void onPositionSelected(final int position);
    }

    public static final class GraphViewHolder extends RecyclerView.ViewHolder {

        public ImageView graph;
        public ImageView arrow;
        public View root;
        public TextView time;

        public GraphViewHolder(final View view) {
            super(view);
        }
    }

    /**
     * scroll only decides whether currentTime is set; without it, every bar uses the drawables
     * that are not past.
     */
    public CongestionGraphAdapter(
            final Context context,
            final ArrayList<String> timeLabels,
            final ArrayList<RailCongestionData.FormattedData.TimeData> timeData,
            final boolean scroll,
            final int selectedPosition,
            final boolean topArrowMode,
            final int padding) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.timeLabels = timeLabels;
        this.timeData = timeData;
        this.selectedPosition = selectedPosition;

        this.padding = padding;
        this.topArrowMode = topArrowMode;

        if (!scroll) {
            return;
        }

        Calendar cal = Calendar.getInstance();
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        // 深夜帯は前日の24時以降として扱う
        if (DateUtils.isLateNight(cal)) {
            hourOfDay += 24;
        }
        // If 01:05 counts as late night, it becomes "25:05" and so sorts after labels such as
        // "24:30".
        currentTime = String.format(Locale.JAPANESE, "%02d:%02d", hourOfDay, cal.get(Calendar.MINUTE));

    }
}
