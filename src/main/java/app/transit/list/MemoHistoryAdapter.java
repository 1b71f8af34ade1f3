/*
 * Binds history or memo Bundles into simple two-line rows: the subtitle shows the year, date and
 * search type from the stored ConditionData, and the title shows the start and goal names. Every
 * row hides its checkbox and item button, and toggleCheck does nothing, so selection never shows
 * in these rows. Each holder keeps its Bundle and is stored as the item view's tag, which is how
 * getItemBundle gets back to the data.
 */
package app.transit.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

/**
 * メモ/履歴一覧アダプター.
 */
public final class MemoHistoryAdapter extends SelectableListAdapter<RecyclerView.ViewHolder> {
    /**
     * ViewHolder.
     */
    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {

        /** 履歴データ. */
        public Bundle memoBundle;

        /**  タイトルテキスト. */
        public final TextView titleText;

        /**  サブテキスト. */
        public final TextView subText;

        /**  チェックボックス. */
        public final CheckBox checkBox;

        /**  アイテムボタン. */
        public final ImageView itemButton;

        /**
         * Caches the four child views of list_item_check_memo_history once per holder.
         */
        public HistoryViewHolder(View parent) {
            super(parent);
            titleText = parent.findViewById(R.id.item_text);
            subText = parent.findViewById(R.id.item_sub_text);
            checkBox = parent.findViewById(R.id.item_check);
            itemButton = parent.findViewById(R.id.item_button);
        }
    }

    /**
     * コンストラクタ.
     *
     * @param bundleList 履歴データ
     */
    public MemoHistoryAdapter(Context context, boolean isSelectable, ArrayList<Bundle> bundleList) {
        super(context, isSelectable, bundleList);
    }

    @Override
    public Bundle getItemBundle(View v) {
        // Needs the holder tag set at the end of onBindViewHolder; that tag is set even when
        // parsing failed.
        return ((HistoryViewHolder) v.getTag()).memoBundle;
    }

    /**
     * Left empty because the checkbox in these rows is always hidden.
     */
    @Override
    public void toggleCheck(View v) {
        // do nothing
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.list_item_check_memo_history, parent, false);
        return new HistoryViewHolder(item);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        final Bundle data = items.get(position);
        final Context context = this.context;
        try {
            ConditionData conditionData = (ConditionData) data.getSerializable(context.getString(R.string.key_search_conditions));
            String dateString = "";
            Calendar cal = Calendar.getInstance();
            // Subtracts one because Calendar months are zero-based, so a stored 12 becomes index
            // 11.
            cal.set(conditionData.year, conditionData.month - 1, conditionData.day, conditionData.hour, conditionData.minite);
            // Each search type gets its own suffix label; the first, last and average formats omit
            // HH:mm, and an unmatched type falls back to the start-time format and label.
            if (conditionData.type == context.getResources().getInteger(R.integer.search_type_start)) {
                dateString = new SimpleDateFormat("M月d日(E) HH:mm", Locale.JAPANESE).format(cal.getTime()) + context.getString(R.string.button_search_type_start);
            } else if (conditionData.type == context.getResources().getInteger(R.integer.search_type_goal)) {
                dateString = new SimpleDateFormat("M月d日(E) HH:mm", Locale.JAPANESE).format(cal.getTime()) + context.getString(R.string.button_search_type_goal);
            } else if (conditionData.type == context.getResources().getInteger(R.integer.search_type_first)) {
                dateString = new SimpleDateFormat("M月d日(E) ", Locale.JAPANESE).format(cal.getTime()) + context.getString(R.string.button_search_type_first);
            } else if (conditionData.type == context.getResources().getInteger(R.integer.search_type_last)) {
                dateString = new SimpleDateFormat("M月d日(E) ", Locale.JAPANESE).format(cal.getTime()) + context.getString(R.string.button_search_type_last);
            } else if (conditionData.type == context.getResources().getInteger(R.integer.search_type_average)) {
                dateString = new SimpleDateFormat("M月d日(E) ", Locale.JAPANESE).format(cal.getTime()) + context.getString(R.string.label_search_type_average);
            } else {
                dateString = new SimpleDateFormat("M月d日(E) HH:mm", Locale.JAPANESE).format(cal.getTime()) + context.getString(R.string.button_search_type_start);
            }
            // The year is added separately because none of the patterns include it.
            String year = cal.get(Calendar.YEAR) + "年";

            // 取得した日時を設定する
            viewHolder.subText.setText(year + dateString);

            // The same variable is reused for the title, built straight from the condition's names
            // with no route dictionary lookup.
            dateString = conditionData.startName + "→" + conditionData.goalName;
            // 迂回路線の場合
            if (ConditionUtil.hasIrFilter(conditionData)) {
                dateString = dateString + context.getString(R.string.mypage_detour);
            }

            // 区間を設定する
            viewHolder.titleText.setText(dateString);

        } catch (Exception e) {
            // 取得に失敗した場合はハイフンを表示する
            viewHolder.titleText.setText("-");
            viewHolder.subText.setText("-");
        }
        // アイテムボタンを隠す
        viewHolder.itemButton.setVisibility(View.GONE);
        // These lines run after the try, so a row that failed to parse still gets its Bundle and
        // tags, and getItemBundle keeps working for it.
        viewHolder.checkBox.setVisibility(View.GONE);
        viewHolder.checkBox.setTag(data);
        // データを持っておく
        viewHolder.memoBundle = data;
        viewHolder.itemView.setTag(viewHolder);
    }
}
