/*
 * Shows saved routes in a RecyclerView, one row per Bundle holding an "id" and a serialized
 * ConditionData under the key_search_conditions string. Binding fills the row text and switches
 * controls by selectionMode. Outside selection mode the row gets a swap button plus click and
 * long-click handlers. Inside it the row gets a check box tied to the shared selection set and,
 * when there are at least two rows, a drag handle. The swap button reverses start, goal and via
 * stations, saves the result through DbHelper and redraws the row.
 */
package app.transit.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.db.DbHelper;
import jp.co.weltalin.android.apps.transit.util.ConditionUtil;

public final class MyRouteListAdapter extends SelectableListAdapter<RecyclerView.ViewHolder> {

    /**
     * Holds the row's views, looked up once per inflated row, plus the Bundle most recently bound
     * to it.
     */
    public static final class MyRouteViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView subTextView;
        public final ImageView buttonView;
        public final CheckBox checkBox;
        public final ImageView sortButton;

        /**
         * Null until the first onBindViewHolder; getItemBundle and the swap button read the row's
         * data from here.
         */
        public Bundle bundle;

        public MyRouteViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.item_text);
            this.subTextView = (TextView) itemView.findViewById(R.id.item_sub_text);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.item_check);
            this.buttonView = (ImageView) itemView.findViewById(R.id.item_button);
            this.sortButton = (ImageView) itemView.findViewById(R.id.item_sort_button);
        }
    }

    public MyRouteListAdapter(Context context, boolean selectionMode, ArrayList<Bundle> items) {
        super(context, selectionMode, items);
    }


    @Override
    public void toggleCheck(View itemView) {
        CompoundButton checkBox = (CompoundButton) itemView.findViewById(R.id.item_check);
        checkBox.setChecked(!checkBox.isChecked());  // チェックすればonCheckedChangeが呼ばれる
    }

    @Override
    public Bundle getItemBundle(View itemView) {
        // The holder is present because onBindViewHolder tags every item view with it.
        MyRouteViewHolder holder = (MyRouteViewHolder)itemView.getTag();
        return holder.bundle;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.list_item_check_myroute, parent, false);
        return new MyRouteViewHolder(view);
    }


    // ルート置換ボタン押下
    public final View.OnClickListener swapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The holder comes from the tag of the button's direct parent, so the button has to
            // sit directly in the item view that onBindViewHolder tags; otherwise the cast or the
            // holder lookup fails.
            LinearLayout layout = (LinearLayout)view.getParent();
            MyRouteViewHolder holder = (MyRouteViewHolder) layout.getTag();
            final Bundle bundle = holder.bundle;

            final String keyConditions = context.getString(R.string.key_search_conditions);

            // bundleから検索条件オブジェクトを参照
            final String id = bundle.getString("id");
            final ConditionData condition = (ConditionData) bundle.getSerializable(keyConditions);

            // 出発地と到着地を入れ替え
            final String keepStart = condition.startName;
            // Each start value is kept before it is overwritten so the goal can receive it; name,
            // longitude, latitude and code move together as one set.
            final String keepStartX = condition.startLon;
            final String keepStartY = condition.startLat;
            final String keepStartId = condition.startCode;
            condition.startName = condition.goalName;
            condition.startLon = condition.goalLon;
            condition.startLat = condition.goalLat;
            condition.startCode = condition.goalCode;
            condition.goalName = keepStart;
            condition.goalLon = keepStartX;
            condition.goalLat = keepStartY;
            condition.goalCode = keepStartId;

            // 途中駅の順番を入れ替え
            final ArrayList<String> viaName = condition.viaName;
            // Example: via names [A, B, C] become [C, B, A], matching travel from the new start to
            // the new goal; codes are reversed only when names were.
            if (viaName != null && viaName.size() > 0) {
                Collections.reverse(condition.viaName);
                final ArrayList<String> viaCode = condition.viaCode;
                if (viaCode != null && viaCode.size() > 0)
                    Collections.reverse(condition.viaCode);
            }

            // 入れ替えた検索条件でDB更新
            DbHelper dbHelper = new DbHelper(context);
            dbHelper.updateCondition(id, condition);

            // 表示を更新
            bindConditionText(condition, holder);
        }
    };

    /**
     * Writes a row's title and via line, showing "-" in both views for a null condition. The title
     * is "start→goal", with the mypage_detour text appended when hasIrFilter is true.
     */
    public final void bindConditionText(ConditionData condition, MyRouteViewHolder holder) {

        if (condition == null) {
            holder.titleView.setText("-");
            holder.subTextView.setText("-");
            return;
        }

        // メインテキスト
        final String conditionText = condition.startName + "→" + condition.goalName;
        String text = ConditionUtil.hasIrFilter(condition)
            ? androidx.compose.material3.h.b(conditionText).append(context.getString(R.string.mypage_detour)).toString()
            : conditionText;
        holder.titleView.setText(text);

        // 途中駅
        final ArrayList<String> viaName = condition.viaName;
        // A missing or empty via list hides the second line. Otherwise it shows label_via followed
        // by the names joined with "→"; for example, names [X, Y] give label_via followed by
        // "X→Y".
        if (viaName == null || viaName.size() < 1)
            holder.subTextView.setVisibility(View.GONE);
        else {
            StringBuilder vias = new StringBuilder(context.getString(R.string.label_via));
            for (int i=0; i<condition.viaName.size(); i++) {
                vias.append(condition.viaName.get(i));
                if (i < condition.viaName.size() - 1) {
                    vias.append("→");
                }
            }
            holder.subTextView.setVisibility(View.VISIBLE);
            holder.subTextView.setText(vias);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final View itemView = holder.itemView;
        final MyRouteViewHolder routeHolder = (MyRouteViewHolder) holder;

        final boolean selectionMode = this.selectionMode;
        final ArrayList<Bundle> items = this.items;
        final Bundle bundle = items.get(position);
        // The row's current position is stored in its bundle as a string and refreshed on every
        // bind.
        bundle.putString("pos", String.valueOf(position));

        try {
            final ImageView buttonView = routeHolder.buttonView;
            final CheckBox checkBox = routeHolder.checkBox;
            final ImageView sortButton = routeHolder.sortButton;

            // A bundle with no ConditionData under the key gives a null condition, shown as "-"; a
            // value of another type throws and lands in the catch below.
            bindConditionText(
                (ConditionData) bundle.getSerializable(context.getString(R.string.key_search_conditions)),
                routeHolder
            );

            // 〈〉またはチェックボタンのどちらかはでるようにしておく。
            if (selectionMode) {
                buttonView.setVisibility(View.GONE);
            }
            else {
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setOnClickListener(swapClickListener);
            }

            // チェックボタンをセットまたはクリア
            checkBox.setOnCheckedChangeListener(null);
            // The same Bundle instance is tagged on the check box and added to selectedItems, so
            // this lookup matches it on later binds.
            checkBox.setChecked(this.selectedItems.contains(bundle));
            sortButton.setVisibility(View.GONE);
            sortButton.setOnTouchListener(null);
            if (selectionMode) {
                // チェックボックスを表示
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setOnCheckedChangeListener(checkChangeListener);
                // ソートボタン
                if (this.items.size() > 1) {
                    sortButton.setVisibility(View.VISIBLE);
                    sortButton.setOnTouchListener(new DragTouchListener2(this, routeHolder));
                }
            }
            else {
                // チェックボックスを非表示
                checkBox.setVisibility(View.GONE);
                checkBox.setOnCheckedChangeListener(null);
            }

            // タグ
            checkBox.setTag(bundle);
            routeHolder.bundle = bundle;

        } catch (Exception e) {
            routeHolder.titleView.setText("-");
            routeHolder.subTextView.setText("-");
        }

        // In selection mode a tap toggles the check box; otherwise taps and long presses go to the
        // item action listener.
        if (selectionMode) {
            itemView.setOnClickListener(toggleClickListener);
        } else {
            itemView.setOnClickListener(itemClickListener);
            itemView.setOnLongClickListener(itemLongClickListener);
        }
        itemView.setTag(routeHolder);
    }

}
