/*
 * Binds saved search-condition Bundles to rows that show a route line and a dated search-type
 * label. Each row switches between a normal mode with an add-route button and a selection mode
 * with a checkbox. Every bind stores the bundle in the holder and tags the item view with that
 * holder, and getItemBundle and AddRouteClickListener read them back from there. The base adapter
 * supplies items, selectedItems, context, inflater and the click and check listeners wired up
 * here.
 */
package app.transit.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.util.ConditionUtil;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HistoryAdapterCallback;

public final class CheckMemoHistoryAdapter extends SelectableListAdapter {
    /**
     * When null, add-route taps are ignored by AddRouteClickListener.
     */
    public HistoryAdapterCallback callback;
    /**
     * Not assigned in this class; each normal-mode bind sets it on the row's add button.
     */
    public AddRouteClickListener addRouteClickListener;

    // Not meant to be called; always fails.
    public CheckMemoHistoryAdapter() {
        super(null, false, null);
        throw null;
    }

    public CheckMemoHistoryAdapter(Context context, boolean selectionMode, ArrayList selectedItems) {
        super(context, selectionMode, selectedItems);

    }

    @Override
    public final void toggleCheck(View view) {
        // Flipping the checkbox here fires checkChangeListener only in selection mode, because
        // onBindViewHolder attaches that listener only then.
        CompoundButton check = (CompoundButton) view.findViewById(R.id.item_check);
        check.setChecked(!check.isChecked());
    }

    @Override
    public final Bundle getItemBundle(View view) {
        // Relies on onBindViewHolder having tagged the item view with its holder.
        return ((HistoryViewHolder) view.getTag()).bundle;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(this.inflater.inflate(R.layout.list_item_check_memo_history, parent, false));
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {

        public final TextView routeText;
        public final TextView dateText;
        public final CheckBox checkBox;
        public final ImageView addButton;

        public boolean variation = false;
        public Bundle bundle;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            this.routeText = (TextView) itemView.findViewById(R.id.item_text);
            this.dateText = (TextView) itemView.findViewById(R.id.item_sub_text);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.item_check);
            this.addButton = (ImageView) itemView.findViewById(R.id.item_button);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        final HistoryViewHolder holder = (HistoryViewHolder) vh;

        // Each bind overwrites the bundle's "pos" entry, so it holds the position of the latest
        // bind.
        final Bundle bundle = (Bundle) this.items.get(position);

        ConditionData conditionData;

        String pos = String.valueOf(position);
        bundle.putString("pos", pos);
        // Any failure here, such as a missing or wrongly typed conditions entry, falls through to
        // the catch and shows "-" in both texts.
        try {

            conditionData = (ConditionData) bundle.getSerializable(this.context.getString(R.string.key_search_conditions));


            Calendar gengou = Calendar.getInstance();
            // Calendar months are zero-based, so a stored month of 5 becomes 4; seconds and
            // milliseconds keep the current time's values.
            gengou.set(conditionData.year, conditionData.month - 1, conditionData.day, conditionData.hour, conditionData.minite);

            String timeLabel = "";
            // Start and goal types show the time, while first, last and average show only the
            // date; any other type is labeled like start.
            if (conditionData.type
                    == this.context.getResources().getInteger(R.integer.search_type_start)) {
                SimpleDateFormat an = new SimpleDateFormat("M月d日(E) HH:mm", Locale.JAPANESE);
                timeLabel = (an.format(gengou.getTime())) + this.context.getString(R.string.button_search_type_start);
            } else if (conditionData.type == this.context.getResources().getInteger(R.integer.search_type_goal)) {
                SimpleDateFormat an = new SimpleDateFormat("M月d日(E) HH:mm", Locale.JAPANESE);
                timeLabel = (an.format(gengou.getTime())) + this.context.getString(R.string.button_search_type_goal);
            } else if (conditionData.type
                    == this.context.getResources().getInteger(R.integer.search_type_first)) {
                SimpleDateFormat an = new SimpleDateFormat("M月d日(E) ", Locale.JAPANESE);
                timeLabel = (an.format(gengou.getTime())) + this.context.getString(R.string.button_search_type_first);
            } else if (conditionData.type
                    == this.context.getResources().getInteger(R.integer.search_type_last)) {
                SimpleDateFormat an = new SimpleDateFormat("M月d日(E) ", Locale.JAPANESE);
                timeLabel = (an.format(gengou.getTime())) + this.context.getString(R.string.button_search_type_last);
            } else if (conditionData.type
                    == this.context.getResources().getInteger(R.integer.search_type_average)) {
                SimpleDateFormat an = new SimpleDateFormat("M月d日(E) ", Locale.JAPANESE);
                timeLabel = (an.format(gengou.getTime())) + this.context.getString(R.string.label_search_type_average);
            } else {
                SimpleDateFormat an = new SimpleDateFormat("M月d日(E) HH:mm", Locale.JAPANESE);
                timeLabel = (an.format(gengou.getTime())) + this.context.getString(R.string.button_search_type_start);

            }

            // The year is prefixed outside the pattern, so the text reads year, 年, then M月d日(E),
            // an optional HH:mm, and then the type label.
            timeLabel = gengou.get(Calendar.YEAR) + "年" + timeLabel;
            holder.dateText.setText(timeLabel);


            String routeText = "" + conditionData.startName + "→" + conditionData.goalName;

            // When ConditionUtil.hasIrFilter reports true, the mypage_detour string is appended to
            // the route line.
            if (ConditionUtil.hasIrFilter(conditionData)) {
                routeText = routeText
                        + this.context.getString(R.string.mypage_detour);
            }
            holder.routeText.setText(routeText);
            // The add button's image and AddRouteClickListener both read this flag.
            holder.variation = conditionData.variation;

        } catch (Exception e) {
            // Reset so that a recycled holder does not keep the previous row's variation.
            holder.variation = false;
            holder.routeText.setText("-");
            holder.dateText.setText("-");
        }


        final boolean mode = this.selectionMode;

        if (mode) {

            // In selection mode the add button is hidden and no listener is set on it.
            holder.addButton.setVisibility(View.GONE);
        } else {
            holder.addButton.setVisibility(View.VISIBLE);

            View.OnClickListener listener = this.addRouteClickListener;
            final ImageView imageView = holder.addButton;
            imageView.setOnClickListener(listener);

            // Variation rows still get the listener, but it saves nothing for them.
            if (holder.variation) {
                imageView.setImageResource(R.drawable.btn_addroute_his_diact);
            } else {
                imageView.setImageResource(R.drawable.btn_addroute_his);
            }


        }

        // The listener is detached before setChecked, so restoring a recycled row's state does not
        // fire checkChangeListener.
        holder.checkBox.setOnCheckedChangeListener(null);

        // Bundle does not override equals, so selectedItems must hold the same Bundle instances as
        // items for a row to show as checked.
        boolean selected = this.selectedItems.contains(bundle);

        if (selected) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }


        if (mode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnCheckedChangeListener(this.checkChangeListener);

        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setOnCheckedChangeListener(null);
        }

        // Lets a handler that reads the checkbox's tag find this row's bundle.
        holder.checkBox.setTag(bundle);

        holder.bundle = bundle;

        if (mode) {
            holder.itemView.setOnClickListener(this.toggleClickListener);
        } else {
            holder.itemView.setOnClickListener(this.itemClickListener);
        }

        // getItemBundle and AddRouteClickListener read this tag to reach the holder.
        holder.itemView.setTag(holder);


    }
}
