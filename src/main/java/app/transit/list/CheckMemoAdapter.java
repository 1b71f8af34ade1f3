/*
 * Binds saved route memo Bundles into RecyclerView rows: each row shows the route title, a
 * departure or average-search date line, fare and distance, and sync, cloud and alarm indicators.
 * onBindViewHolder reads the search conditions and results out of each Bundle and fills a
 * CheckMemoViewHolder, then always finishes in updateCheckState, which wires the checkbox and sort
 * handle only in selection mode. The public fields cloudMemoIds, localMemoIds, movableCount,
 * syncClickListener and fragmentHolder are assigned from outside and read during binding, dragging
 * and sync taps. Binding writes "pos" and "is_alarm" back into each Bundle, and SyncButtonListener
 * later reads "is_alarm" from that same Bundle.
 */
package app.transit.list;

import jp.co.weltalin.android.apps.transit.ui.fragment.navi.LocalMemoSubscriber;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.ConditionUtil;
import jp.co.weltalin.android.apps.transit.util.navi.NaviDataUtils;
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils;

/**
 * メモ一覧アダプター.
 */
public final class CheckMemoAdapter extends SelectableListAdapter<RecyclerView.ViewHolder> {

    /** 保持しているフラグメント. */
    public LocalMemoSubscriber fragmentHolder;

    /** クラウドメモ. */
    public List<String> cloudMemoIds;

    /** ローカルメモ. */
    public List<String> localMemoIds;

    /** 移動可能件数. */
    public int movableCount;

    /** クラウド同期ボタンリスナー. */
    public SyncButtonListener syncClickListener;

    /**
     * ViewHolder.
     */
    public static final class CheckMemoViewHolder extends RecyclerView.ViewHolder {

        /** メモデータ. */
        public Bundle memoBundle;

        /**  タイトルテキスト. */
        public final TextView titleText;

        /**  サブタイトルテキスト1. */
        public final TextView subText1;

        /**  サブタイトルテキスト2. */
        public final TextView subText2;

        /**  サブテキスト. */
        public final TextView subText;

        /**  サブイメージ. */
        public final ImageView subImage;

        /**  エラーテキスト. */
        public final TextView errorText;

        /**  チェックボックス. */
        public final CheckBox checkBox;

        /** クラウド同期ボタン. */
        public final ImageView syncButton;

        /** クラウドマーク. */
        public final ImageView noCloudIcon;

        /** アラームアイコン. */
        public final ImageView alarmIcon;

        /** ソートボタン. */
        public final ImageView sortButton;

        /** アイテムリスト. */
        public final LinearLayout checkItemList;

        /**
         * Looks up each child view once from the layout inflated in onCreateViewHolder, so binding
         * never repeats findViewById; an id absent from the layout leaves its field null.
         */
        public CheckMemoViewHolder(View parent) {
            super(parent);
            titleText = parent.findViewById(R.id.item_text);
            subText1 = parent.findViewById(R.id.item_sub_text1);
            subText2 = parent.findViewById(R.id.item_sub_text2);
            subText = parent.findViewById(R.id.item_sub_text);
            subImage = parent.findViewById(R.id.item_sub_image);
            errorText = parent.findViewById(R.id.item_error_text);
            checkBox = parent.findViewById(R.id.item_check);
            syncButton = parent.findViewById(R.id.cloud_sync_button);
            noCloudIcon = parent.findViewById(R.id.no_cloud);
            alarmIcon = parent.findViewById(R.id.item_alarm);
            sortButton = parent.findViewById(R.id.item_sort_button);
            checkItemList = parent.findViewById(R.id.check_item_list);
        }
    }

    /**
     * コンストラクタ.
     */
    public CheckMemoAdapter() {
        super(null, false, null);
        throw null;
    }

    /**
     * コンストラクタ.
     *
     * @param bundleList 履歴データ
     */
    public CheckMemoAdapter(Context context, boolean isSelectable, ArrayList<Bundle> bundleList) {
        // Passes the context, selectable flag and bundle list to SelectableListAdapter; the public
        // fields above stay null or zero until the caller assigns them.
        super(context, isSelectable, bundleList);
    }

    @Override
    public Bundle getItemBundle(View v) {
        // Relies on the holder tag that onBindViewHolder puts on the item view; calling this with
        // a view that lacks that tag throws.
        return ((CheckMemoViewHolder) v.getTag()).memoBundle;
    }

    @Override
    public void toggleCheck(View v) {
        // When updateCheckState has attached checkChangeListener, this programmatic flip fires it
        // just like a direct tap on the box.
        final CompoundButton checkBox = v.findViewById(R.id.item_check);
        checkBox.setChecked(!checkBox.isChecked());
    }

    /** ドラッグリスナー. */
    @NonNull
    @Override
    public ItemTouchHelper createDragHelper() {
        // Drag flags allow only vertical movement, and the swipe flags are 0, so onSwiped is never
        // reached.
        return new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press dragging is off, so drags must be started explicitly;
                // updateCheckState puts a DragStartListener2 touch listener on the sort button for
                // that.
                return false;
            }

            @Override
            public boolean onMove(@NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.ViewHolder viewHolder, @NonNull final RecyclerView.ViewHolder target) {
                // A move happens only when the target row lies inside the first movableCount
                // positions; with movableCount 3, rows 0 to 2 can swap among themselves, and
                // hovering over row 3 or later changes nothing. updateCheckState uses the same
                // bound to decide which rows get a sort button.
                if (movableCount > target.getAdapterPosition()) {
                    final int from = viewHolder.getAdapterPosition();
                    final int to = target.getAdapterPosition();
                    // The view is notified of the move first, then moveItem applies the same from
                    // and to positions to the adapter's data.
                    notifyItemMoved(from, to);
                    moveItem(from, to);
                }
                // Returns true even when the move was refused.
                return true;
            }

            @Override
            public void onSwiped(@NonNull final RecyclerView.ViewHolder viewHolder, final int direction) {
                // do nothing
            }

            @Override
            public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Restores the normal surface color and flat elevation once the drag ends, undoing
                // the highlight set in onSelectedChanged.
                viewHolder.itemView.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary));
                viewHolder.itemView.setElevation(0);
            }

            @Override
            public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Only the drag state gets the ripple background and an elevation of 40; the
                // return to idle is handled in clearView.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder.itemView.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_list_ripple));
                    viewHolder.itemView.setElevation(40);
                }

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View item = inflater.inflate(R.layout.list_item_check_memo, parent, false);
        return new CheckMemoViewHolder(item);
    }

    @SuppressWarnings("CPD-START")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckMemoViewHolder viewHolder = (CheckMemoViewHolder) holder;
        Bundle data = items.get(position);
        // 何番目のデータなのかを持っておく
        data.putString("pos", String.valueOf(position));
        viewHolder.memoBundle = data;
        // The checkbox carries the Bundle and the item view carries the holder; getItemBundle and
        // SyncButtonListener use these tags to get back to the data.
        viewHolder.checkBox.setTag(data);
        viewHolder.itemView.setTag(viewHolder);

        // 編集モード以外の場合は位置のパディングを調整する
        boolean isSelectionMode = this.selectionMode;
        View checkItemList = viewHolder.checkItemList;
        // Only non-selection mode sets the left padding here; the sync-button branch below may
        // replace it.
        if (!isSelectionMode) {
            checkItemList.setPadding(ResourceTimeUtils.getDimensionPixelSize2(R.dimen.list_padding), checkItemList.getPaddingTop(), checkItemList.getPaddingRight(), checkItemList.getPaddingBottom());
        }

        View parent = viewHolder.itemView;
        Context context = this.context;
        TextView titleText = viewHolder.titleText;
        TextView subText1 = viewHolder.subText1;
        TextView subText2 = viewHolder.subText2;
        TextView subText = viewHolder.subText;
        ImageView subImage = viewHolder.subImage;
        ImageView syncButton = viewHolder.syncButton;
        ImageView noCloudIcon = viewHolder.noCloudIcon;
        ImageView alarmIcon = viewHolder.alarmIcon;
        // Visibilities are reset first because a recycled holder may still carry GONE states from
        // an average-search row or from showErrorState.
        titleText.setVisibility(View.VISIBLE);
        viewHolder.subText1.setVisibility(View.VISIBLE);
        viewHolder.subText2.setVisibility(View.VISIBLE);
        viewHolder.subText.setVisibility(View.VISIBLE);
        viewHolder.subImage.setVisibility(View.VISIBLE);
        viewHolder.syncButton.setVisibility(View.VISIBLE);
        viewHolder.noCloudIcon.setVisibility(View.VISIBLE);
        viewHolder.errorText.setVisibility(View.GONE);

        @DrawableRes int parentBackgroundRes = R.drawable.list_blue_background_selector;
        parent.setBackgroundResource(parentBackgroundRes);
        // クリックリスナをセット
        if (isSelectionMode) {
            parent.setOnClickListener(this.toggleClickListener);
        } else {
            parent.setOnClickListener(this.itemClickListener);
        }
        // Any exception while reading or formatting the memo, such as a missing or wrongly typed
        // Bundle entry, an empty features list or a non-numeric property string, lands in the
        // catch and switches the row to the error layout.
        try {
            ConditionData conditionData = (ConditionData) data.getSerializable(context.getString(R.string.key_search_conditions));
            NaviData naviData = (NaviData) data.getSerializable(context.getString(R.string.key_search_results));
            // Only the first route in the saved results is displayed.
            Feature feature = naviData.features.get(0);

            String subText1String;
            // For an average search the line shows the searched date plus the summed travel time,
            // and the arrival text and sub image are hidden.
            if (DateUtils.isAverageSearch(conditionData, naviData.resultInfo)) {
                // Sums onboard, other and walking times parsed from strings; values 30, 5 and 10
                // give 45, which formatMinutes turns into display text. A non-numeric value throws
                // NumberFormatException into the catch below.
                int hh = Integer.valueOf(feature.routeInfo.property.timeOnBoard) + Integer.valueOf(feature.routeInfo.property.timeOther) + Integer.valueOf(feature.routeInfo.property.timeWalk);

                Calendar cd = Calendar.getInstance();
                // Calendar months are zero-based, so a stored month of 3 becomes index 2. Seconds
                // and milliseconds keep the current clock's values, which the pattern below does
                // not show.
                cd.set(conditionData.year, conditionData.month - 1, conditionData.day, conditionData.hour, conditionData.minite);
                SimpleDateFormat departureRyaku = new SimpleDateFormat("M月d日(E) ", Locale.JAPANESE);

                // The pattern has no year field, so the year and 年 are prefixed by hand.
                subText1String = cd.get(Calendar.YEAR) + "年" + departureRyaku.format(cd.getTime()) + ResourceTimeUtils.formatMinutes(hh);
                subImage.setVisibility(View.GONE);
                subText2.setVisibility(View.GONE);
            } else {
                // Otherwise the departure time is taken from the route itself rather than from the
                // search condition, and subText2 gets the arrival text.
                Calendar cal = DateUtils.toCalendar(NaviRouteUtils.getDepartureDatetime(feature));
                SimpleDateFormat departure = new SimpleDateFormat("M月d日(E) HH:mm", Locale.JAPANESE);
                subText1String = cal.get(Calendar.YEAR) + "年" + departure.format(cal.getTime());
                // 到着時間
                subText2.setText(NaviRouteUtils.getArrivalTimeText(feature));
            }

            subText1.setText(subText1String);

            StringBuilder title = new StringBuilder();
            // Station names come from the route's dictionary; when a looked-up name is empty, the
            // name stored in the search condition is used instead.
            HashMap dictionaryItems = NaviDataUtils.buildStationMap(naviData.dictionary);
            String startName = NaviRouteUtils.getStartStationName(feature, dictionaryItems);
            String goalName = NaviRouteUtils.getEndStationName(feature, dictionaryItems);

            title.append(TextUtils.isEmpty(startName) ? conditionData.startName : startName);
            title.append(ResourceTimeUtils.getStringRes(R.string.label_single_right_arrow));
            title.append(TextUtils.isEmpty(goalName) ? conditionData.goalName : goalName);

            // 迂回路線の場合
            if (ConditionUtil.hasIrFilter(conditionData)) {
                title.append(context.getString(R.string.mypage_detour));
            }
            titleText.setText(title.toString());

            // サブ情報
            String ticketLabel;
            // No ticket value gives the one-way indicator label, a value equal to value_ticket_ic
            // gives the IC label, and any other value gives the normal ticket label.
            if (conditionData.ticket == null) {
                ticketLabel = context.getString(R.string.label_one_way_indicator);
            } else if (conditionData.ticket.equals(context.getString(R.string.value_ticket_ic))) {
                ticketLabel = context.getString(R.string.label_search_result_ticket_ic);
            } else {
                ticketLabel = context.getString(R.string.label_search_result_ticket_normal);
            }

            // The distance string is divided by 10 and shown with one decimal, so "123" becomes
            // 12.3; %.1f uses the default locale's decimal mark.
            subText.setText(context.getString(R.string.search_memo_item_total, ticketLabel, NaviRouteUtils.getTotalPriceText(feature), String.format("%.1f",Integer.valueOf(feature.routeInfo.property.distance) / 10f)));

            // A missing "is_synced" entry reads as false, so such a memo is treated as local.
            boolean isSynced = data.getBoolean("is_synced");

            // 選択モード以外の場合に同期ボタンを表示する
            if (!isSelectionMode && !isSynced) {
                syncButton.setVisibility(View.VISIBLE);
                syncButton.setOnClickListener(this.syncClickListener);
                // 位置調整用のpadding
                checkItemList.setPadding(ResourceTimeUtils.getDimensionPixelSize2(R.dimen.padding_list_h), checkItemList.getPaddingTop(), checkItemList.getPaddingRight(), checkItemList.getPaddingBottom());
            } else {
                syncButton.setVisibility(View.GONE);
            }

            // 編集モードの場合でクラウドメモじゃない場合はクラウドアイコンを表示させる
            if (isSelectionMode && !isSynced) {
                noCloudIcon.setVisibility(View.VISIBLE);
            } else {
                noCloudIcon.setVisibility(View.GONE);
            }
            // アラームアイコン表示
            boolean isAlarm = false;
            if (isSynced && (cloudMemoIds != null)) {
                String memoId = data.getString("memo_id");
                if (!TextUtils.isEmpty(memoId)) {
                    for (String cloudId : cloudMemoIds) {
                        if (cloudId.contains(memoId)) {
                            isAlarm = true;
                            break;
                        }
                    }
                }
            } else if (!isSynced && (localMemoIds != null)) {
                String localId = data.getString("id");
                if (!TextUtils.isEmpty(localId)) {
                    isAlarm = localMemoIds.contains(localId);
                }
            }
            // Stored back in the Bundle so SyncButtonListener can read it when this row's sync
            // button is tapped.
            data.putBoolean("is_alarm", isAlarm);
            if (isAlarm) {
                alarmIcon.setVisibility(View.VISIBLE);
            } else {
                alarmIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The stack trace is printed, and then the row is switched to its error layout.
            e.printStackTrace();
            //エラーのデータ設定
            showErrorState(parent, viewHolder);
        } finally {
            // Runs on both success and failure, so the checkbox and sort button always match the
            // current selection mode.
            updateCheckState(viewHolder, data);
        }
    }

    /**
     * チェックボックスとソートボタンの状態を更新します.
     *
     * @param holder ViewHolder.
     * @param data   メモ情報.
     */
    public void updateCheckState(CheckMemoViewHolder holder, Bundle data) {
        final CheckBox checkBox = holder.checkBox;
        if (selectionMode) {
            // The listener is detached while the checked state is restored from selectedItems, so
            // rebinding a recycled row does not report a user change; it is reattached afterwards.
            checkBox.setOnCheckedChangeListener(null);
            if (selectedItems.contains(data)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(checkChangeListener);

            // 編集モードの時＋アイテム数が2つ以上かつ移動可能データ以下の場合にソートボタンを表示させる
            ImageView sortButton = holder.sortButton;
            // The sort handle needs at least two items and a position inside movableCount, the
            // same bound onMove enforces; otherwise both the handle and its touch listener are
            // removed, so a recycled view cannot start a drag.
            if (items.size() > 1 && movableCount > holder.getAdapterPosition()) {
                sortButton.setVisibility(View.VISIBLE);
                sortButton.setOnTouchListener(new DragStartListener2(this, holder));
            } else {
                sortButton.setVisibility(View.GONE);
                sortButton.setOnTouchListener(null);
            }
        } else {
            // Outside selection mode the checkbox is hidden and its listener dropped.
            checkBox.setVisibility(View.GONE);
            checkBox.setOnCheckedChangeListener(null);
        }
    }

    /**
     * Hides every data view including the alarm icon, shows the error text, greys the background
     * and removes the click listener so a broken memo cannot be opened; updateCheckState still
     * sets up the checkbox afterwards.
     */
    public void showErrorState(View parent, CheckMemoViewHolder holder) {
        //エラーのデータ設定
        holder.titleText.setVisibility(View.GONE);
        holder.subText1.setVisibility(View.GONE);
        holder.subText2.setVisibility(View.GONE);
        holder.subText.setVisibility(View.GONE);
        holder.subImage.setVisibility(View.GONE);
        holder.syncButton.setVisibility(View.GONE);
        holder.noCloudIcon.setVisibility(View.GONE);
        holder.alarmIcon.setVisibility(View.GONE);
        holder.errorText.setVisibility(View.VISIBLE);
        parent.setBackgroundColor(context.getResources().getColor(R.color.gray_background));
        parent.setOnClickListener(null);
    }
}
