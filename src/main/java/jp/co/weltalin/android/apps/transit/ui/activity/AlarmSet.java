/*
 * Builds the alarm setup screen for a searched route. It reads the route from the launching intent
 * and lists the start point and each later point of the first route as a checkable row with its
 * time. Two spinners set how many minutes ahead to alert and how long to ring. setAlarm runs a
 * fixed chain of checks (notification permission, the five-alarm limit, an empty selection,
 * overdue times, exact-alarm permission, channel importance, silent mode), and each check that
 * shows a dialog or requests a permission returns early. Passing every check stores a usage flag
 * in shared preferences and registers the checked rows on an IO thread, with the result delivered
 * on the main thread. Check states and both spinner values survive recreation through the
 * saved-instance bundle, and returning from the exact-alarm settings screen reruns setAlarm.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.checklist.CheckItemClickListener;
import app.checklist.CheckListView2;
import app.dialogs.CustomTitleDialogBuilder;
import app.dialogs.DialogHelper;
import app.dialogs.SafeProgressDialog;
import alarm.AlarmScheduler;
import app.ads.measurement.ScreenLogger;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData;
import jp.co.weltalin.android.apps.transit.db.AlarmDatabase;
import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmConfirm;
import jp.co.weltalin.android.apps.transit.util.AlarmUtil;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.NotificationUtil;
import jp.co.weltalin.android.apps.transit.util.NotificationPermissionUtil;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.common.security.YSecureException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.mimelia.PageViewParam;

/**
 * Fields are public and shared between onCreate, setAlarm, the spinner listeners and the listener
 * classes that receive this activity, so they hold the screen's state between a button press and
 * any dialog it opens.
 */
public class AlarmSet extends BaseToolbarActivity {

    // アラーム対象リスト
    public CheckListView2 alarmListView;
    // アラーム対象リストコンテナ
    public LinearLayout alarmListContainer;
    // 経路の検索条件
    public ConditionData searchConditions;
    // 経路の検索結果
    public NaviSearchData searchResults;

    // クラウドID
    public String cloudMemoId;
    // ローカルID
    public String localMemoId;
    // アラーム時間設定 (分)
    public int alarmMinutes = AlarmScheduler.MINUTE_OPTIONS[2];
    // アラーム鳴動時間設定
    public int alarmLength = AlarmScheduler.LENGTH_OPTIONS[0];

    /**
     * 出発アラート用 出発時間リスト
     */
    public SparseArray<String> departureTimes;
    // 登録中のプログレスダイアログ
    public SafeProgressDialog progressDialog2;
    // 自身のインスタンス
    public AlarmSet activity;
    /**
     * サウンドオフの時の選択値
     */
    public final int soundOffValue = R.integer.alarm_sound_off;
    /**
     * True only when onCreate received a saved bundle; onActivityResult then waits for the list's
     * first layout, because the restored check states are applied only at that point.
     */
    public boolean restoringState = false;

    /**
     * When true, setAlarm skips the whole silent-mode block, including the ring-mode-silent
     * dialog.
     */
    public boolean silentModeWarned = false;
    /**
     * When true, setAlarm skips the channel-importance check and the ring-mode-silent dialog; it
     * is set before the recursive setAlarm call so that call does not enter the importance block
     * again.
     */
    public boolean importanceWarned = false;

    /**
     * Logs the screen view, reads the route and memo IDs from the intent, fills both spinners from
     * stored preferences, builds one row per listed point, and finally restores check states and
     * spinner values if the activity is being recreated.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alarm_set);
        setTitle(getString(R.string.alarm_setting_title));

        this.lifecycleHelper = new ScreenLogger(this, PageViewParam.settingSearchAlarm);
        HashMap<String, String> params = new HashMap<>();
        AlarmUtil.AlarmState alarm = AlarmUtil.getAlarmState(this);
        // pushsln is "1" whenever AlarmUtil reports any state other than Available, for example
        // SilentMode or RingModeSilent.
        params.put("pushsln", alarm != AlarmUtil.AlarmState.Available ? "1" : "0");

        // 通知チャンネルの重要度が十分か (チャンネルがない場合は十分とみなす)
        boolean imp = true;
        NotificationChannel channel;

        // The channel is looked up only on API 26 and later, where notification channels exist; on
        // older devices, or with no alarm channel, imp stays true and pushpri is logged as "0".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (channel = NotificationUtil.getAlarmChannel(this)) != null) {
            imp = NotificationUtil.VALID_IMPORTANCES.contains(channel.getImportance());
        }
        params.put("pushpri", !imp ? "1" : "0");

        lifecycleHelper.extraParams = params;
        lifecycleHelper.logScreenLinks();

        // 引数取得
        Intent intent = getIntent();
        // 経路の検索条件
        searchConditions = (ConditionData) intent
                .getSerializableExtra(getString(R.string.key_search_conditions));
        // 経路の検索結果
        searchResults = (NaviSearchData) intent
                .getSerializableExtra(getString(R.string.key_search_results));

        // クラウドID
        cloudMemoId = intent.getStringExtra("KEY_CLOUD_MEMO_ID");
        // ローカルID
        localMemoId = intent.getStringExtra("KEY_LOCAL_MEMO_ID");

        // SharedPreferenceから値を取得
        int[] alarmParams = new int[2];
        SharedPreferences lsp = getSharedPreferences(ResourceTimeUtils.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);
        // When nothing is stored, these defaults match the field initializers: index 2 of the
        // minute options and index 0 of the length options.
        alarmParams[0] = lsp.getInt("alarm_minutes", AlarmScheduler.MINUTE_OPTIONS[2]);
        alarmParams[1] = lsp.getInt("alarm_length", AlarmScheduler.LENGTH_OPTIONS[0]);

        // 何分前に通知するかの選択
        int defaultValue = 2;
        String[] minuteStrArray = new String[6];
        // Six minute labels are built; defaultValue stays 2 unless the stored minutes equal an
        // option, e.g. a stored value equal to MINUTE_OPTIONS[4] selects index 4, while a value
        // matching none keeps index 2.
        for (int index = 0; index < 6; ++index) {
            minuteStrArray[index] = getString(R.string.alarm_minutes, AlarmScheduler.MINUTE_OPTIONS[index]);
            if (AlarmScheduler.MINUTE_OPTIONS[index] == alarmParams[0]) defaultValue = index;
        }

        Spinner minuteSelect = findViewById(R.id.select_alarm_minutes);

        ArrayAdapter<String> minuteAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, minuteStrArray);
        minuteAdapter.setDropDownViewResource(R.layout.list_item_simple);
        minuteSelect.setAdapter(minuteAdapter);
        minuteSelect.setSelection(defaultValue);
        minuteSelect
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    // The selected position indexes MINUTE_OPTIONS directly, so the adapter must
                    // list the labels in the same order as the options.
                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                                               View arg1, int arg2, long arg3) {
                            alarmMinutes = AlarmScheduler.MINUTE_OPTIONS[arg2];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }

                });

        // The length spinner is built in its own method because onActivityResult rebuilds it after
        // the confirm screen returns.
        setupLengthSpinner();

        // アラーム対象リストの生成
        alarmListContainer = (LinearLayout) findViewById(R.id.alarm_list);
        if (alarmListView != null) {
            alarmListView.removeAllViews();
        }
        alarmListView = new CheckListView2(this);
        alarmListView.setOrientation(LinearLayout.VERTICAL);
        // This inflater is later used to inflate every row of the list.
        alarmListView.inflater = (LayoutInflater) alarmListView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 現在時間を取得
        Calendar calendar = Calendar.getInstance();
        // 更新時間のリスト抽出
        departureTimes = new SparseArray<String>();
        String strTime;
        String strPoint;

        // 経路リスト
        ArrayList<NaviSearchData.Edge> route = searchResults.routes.get(0).edges;
        // Only the first route of the search results is listed; points maps each edge's
        // startPointTarget to its station data.
        HashMap<String, NaviSearchData.NaviPointData> point = searchResults.points;

        // startGoalArray collects the route indices of the kept edges, and the three string and
        // flag lists hold one label, suffix and enabled flag per kept index, in the same order.
        ArrayList<Integer> startGoalArray = new ArrayList<Integer>();
        // CheckListView2のString配列を作る
        ArrayList<String> stringArray = new ArrayList<String>();
        ArrayList<String> stringSubArray = new ArrayList<String>();
        ArrayList<Boolean> selectArray = new ArrayList<Boolean>();

        // With an empty route no items are set and the row loop below adds nothing.
        if (route.size() > 0) {
            for (int index = 0, len = route.size(); index < len; ++index) {
                try {
                    // 経路データを取得
                    NaviSearchData.Edge edge = route.get(index);
                    // 対象外の区間はスキップ
                    if ((edge.fromState & 4) > 0
                            || (edge.fromState & 2) > 0)
                        continue;

                    // Edges with mask 4 or mask 2 set in fromState were skipped above, so once any
                    // edge is skipped the row position no longer equals the route index; the route
                    // index becomes the row tag and the key in departureTimes.
                    startGoalArray.add(index);

                    // 1つ前の経路
                    NaviSearchData.Edge prevEdge = null;
                    if (index > 0) {
                        prevEdge = route.get(index - 1);
                    }

                    // 地点データを取得
                    NaviSearchData.NaviPointData pointData = point.get(edge.startPointTarget);
                    String timeStr = "";
                    String stationStr = " ";
                    // The first edge shows its own departure time with the start label; every
                    // later edge shows the previous edge's arrival time with the goal label, i.e.
                    // the time the user reaches that point.
                    if (index == 0) {
                        strPoint = getString(R.string.label_start_name);
                        if (edge.departureDatetime != null) {
                            timeStr = edge.departureDatetime;
                            stationStr = " " + strPoint;
                        }
                    } else if (prevEdge != null) {
                        strPoint = getString(R.string.label_goal_name);
                        if (prevEdge.arrivalDatetime != null) {
                            timeStr = prevEdge.arrivalDatetime;
                            stationStr = " " + strPoint;
                        }
                    }
                    strTime = timeStr;
                    // strPoint is overwritten by stationStr, so the suffix is the label with a
                    // leading space when a time exists and a single space otherwise.
                    strPoint = stationStr;
                    StringBuilder ssb = new StringBuilder();
                    if (!TextUtils.isEmpty(timeStr)) {
                        // The time string is read at fixed offsets, characters 8–9 as hours and
                        // 10–11 as minutes, giving e.g. "07:45 " before the station name; a
                        // shorter string throws and is handled by the catch.
                        ssb.append(timeStr.substring(8, 10)).append(":")
                                .append(timeStr.substring(10, 12)).append(" ");
                    }
                    // 文字列追加
                    ssb.append(pointData.stationName);

                    stringArray.add(ssb.toString());

                    stringSubArray.add(strPoint);

                    // String型で保持
                    departureTimes.put(index, strTime);
                    // 1分前の時刻と現在時刻を比較
                    Calendar departureCal = DateUtils.toCalendar(strTime);
                    // Setting the minute one lower lets Calendar borrow from the hour when needed;
                    // a point whose time minus one minute is already past starts disabled. An
                    // empty time also goes to DateUtils.toCalendar, and any failure there is
                    // handled by the catch.
                    departureCal.set(Calendar.MINUTE, departureCal.get(Calendar.MINUTE) - 1);
                    if (departureCal.before(calendar)) {
                        selectArray.add(false);
                    } else {
                        selectArray.add(true);
                    }
                } catch (Exception exp) {

                    // Every kept index must add exactly one entry to texts, subTexts and
                    // enabledStates, so the row-building loop can index them by position: the
                    // texts are added here only when the failure came before them. The empty
                    // time makes findLastOverdueIndex skip this index.
                    if (stringArray.size() < startGoalArray.size()) {
                        stringArray.add("-");
                        stringSubArray.add("-");
                    }
                    // 予め時刻チェックのタイミングで非アクティブを確定させる
                    selectArray.add(false);

                    departureTimes.put(index, "");
                }
            }

        }
        // The label, suffix and state lists are attached before setListItems, and the row loop
        // reads them back by row position.
        alarmListView.itemLabels = stringArray;
        alarmListView.itemSuffixes = stringSubArray;
        alarmListView.itemStates = selectArray;
        alarmListView.setListItems(startGoalArray);

        // The container is cleared so that only the freshly built list is shown.
        alarmListContainer.removeAllViews();
        alarmListContainer.addView(alarmListView);
        alarmListContainer.setVisibility(View.VISIBLE);

        // 各項目の行と区切り線を追加
        ArrayList<Integer> listItems = alarmListView.itemTags;
        // Each item gets one inflated row followed by a divider, so the list holds two children
        // per item.
        if (listItems != null) {
            int position = 0;
            for (Integer item : listItems) {
                LinearLayout row = (LinearLayout) alarmListView.inflater.inflate(R.layout.list_item_check_alarm_set, null);
                TextView itemText = (TextView) row.findViewById(R.id.item_text);
                CheckBox itemCheck = (CheckBox) row.findViewById(R.id.item_check);
                row.setOnClickListener(new CheckItemClickListener());
                ArrayList<String> texts = alarmListView.itemLabels;
                // A missing label falls back to the item's route index as text; indexing by
                // position requires the parallel lists to be at least as long as itemTags.
                if (texts != null && texts.get(position) != null) {
                    itemText.setText(alarmListView.itemLabels.get(position));
                } else {
                    itemText.setText(String.valueOf(item));
                }
                ArrayList<Boolean> enabledStates = alarmListView.itemStates;
                // Enabled rows start checked and disabled rows stay unchecked, so by default every
                // point still reachable in time is selected.
                if (enabledStates != null && enabledStates.get(position) != null) {
                    itemText.setEnabled(alarmListView.itemStates.get(position));
                    itemCheck.setEnabled(alarmListView.itemStates.get(position));
                    if (alarmListView.itemStates.get(position)) {
                        itemCheck.setChecked(true);
                    }
                    row.setEnabled(alarmListView.itemStates.get(position));
                }
                // The tag carries the route index, which is what the check list reports back,
                // while the id records the row position.
                row.setTag(item);
                row.setId(position);
                alarmListView.addView(row);

                // Dividers span the full width, use the divider height and are inset at the start
                // by the list padding.
                ViewGroup.MarginLayoutParams dividerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ResourceTimeUtils.getDimensionPixelSize(R.dimen.divider_height));
                View divider = new LinearLayout(alarmListView.getContext());
                divider.setBackgroundColor(alarmListView.getContext().getResources()
                        .getColor(R.color.v1_border_divider_row));
                dividerParams.setMarginStart(ResourceTimeUtils.getDimensionPixelSize(R.dimen.list_padding));
                divider.setLayoutParams(dividerParams);
                alarmListView.addView(divider);
                position++;
            }
        }

        // activity is passed to confirmAlarm's intent, the silent-mode check and registerAlarms,
        // so it must be set before any button handler runs.
        activity = this;

        if (savedInstanceState != null) {

            restoringState = true;
            // Check states can only be restored once the rows are laid out; the listener removes
            // itself so the restore happens once.
            alarmListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    alarmListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    alarmListView.setCheckItems(savedInstanceState.getIntegerArrayList(KEY_CHECK_LIST));
                }
            });

            // Saved spinner values replace the preference defaults for this instance.
            alarmMinutes = savedInstanceState.getInt(KEY_MINUTES);
            alarmLength = savedInstanceState.getInt(KEY_LENGTH);

        } else {
            restoringState = false;
        }
    }

    /**
     * チェックされた項目のうち、指定分前の時刻が現在時刻を過ぎている最後の項目番号を返す
     *
     * @param checkedList チェックされた項目番号
     * @param points 項目番号ごとの時刻文字列
     * @param range 何分前か
     * @return 該当する項目番号、なければ-1
     */
    public static int findLastOverdueIndex(ArrayList<Integer> checkedList, SparseArray<String> points, int range) {
        // Example with range 10: a point at 12:05 when it is now 12:00 gives 11:55, which is
        // before now, so that index becomes the result; when no checked point is overdue the
        // result stays -1, and a later overdue index in checkedList replaces an earlier one.
        int result = -1;

        // 現在時間を取得
        Calendar calendar = Calendar.getInstance();

        // 比較対象時間
        Calendar targetCal;
        // 比較データ
        Date targetDate;
        for (Integer index : checkedList) {
            // Indices missing from points read as "" and are skipped like rows whose time failed
            // to parse.
            String targetStr = points.get(index, "");
            if (TextUtils.isEmpty(targetStr)) continue;
            // 分比較のために
            targetCal = DateUtils.toCalendar(targetStr);
            // Adding a negative amount subtracts range minutes, with Calendar carrying across
            // hours and days.
            targetCal.add(Calendar.MINUTE, 0 - range);
            targetDate = targetCal.getTime();
            // 以前ならtrue 範囲外データ
            if (targetDate.before(calendar.getTime())) {
                result = index;
            }
        }

        return result;
    }

    /**
     * アラーム設定キャンセル処理
     */
    public void cancelAlarm(final View btn) {
        // Closes the screen without registering anything.
        finish();
    }

    /**
     * お知らせ確認画面へ遷移
     */
    public void confirmAlarm(final View btn) {
        // AlarmConfirm is started for a result; when it returns with this request code,
        // onActivityResult rebuilds the length spinner.
        Intent intent = new Intent(activity, AlarmConfirm.class);
        startActivityForResult(intent, getResources().getInteger(R.integer.req_code_for_alarm_confirm));
    }

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate.
     */
    static final String KEY_MINUTES = "key_minutes";
    static final String KEY_LENGTH = "key_length";

    static final String KEY_CHECK_LIST = "key_check_list";

    /**
     * Saves the checked row tags and both spinner values so onCreate can restore them after
     * recreation.
     */
    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntegerArrayList(KEY_CHECK_LIST, alarmListView.getCheckItems());
        outState.putInt(KEY_MINUTES, alarmMinutes);
        outState.putInt(KEY_LENGTH, alarmLength);
    }

    /**
     * アラーム設定処理
     */
    public void setAlarm(final View btn) {
        // A true result means the permission flow has taken over, so this call ends here.
        if (NotificationPermissionUtil.checkNotificationPermission(AlarmSet.this)) {
            return;
        }

        // 登録済みアラーム数を取得
        TransitApplication application = TransitApplication.Companion.getApplication();
        // A failing database read leaves the count at 0, which lets the limit check pass.
        int size = 0;
        try {
            AlarmDatabase db = new AlarmDatabase(application);
            size = db.getAlarmCount();

        } catch (Exception e) {
        }

        // 登録済みアラーム数が上限の場合は上書きを確認
        if (size >= 5) {
            // At five or more stored alarms the exact-alarm permission is checked first; only when
            // no request is needed does the dialog offer cancel or overwrite, and this call stops
            // either way.
            if (AlarmUtil.AlarmNotificationHelper.requestExactAlarmPermission(this)){

                return;
            }
            CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(this);
            builder.setPlainTitle(getString(R.string.err_msg_title_setting));
            builder.setMessageView(getString(R.string.error_alarm_max));
            builder.setNegativeButton(getString(R.string.button_alarm_cancel),
                    new AlarmSetClickListener(this))
                    .setPositiveButton(getString(R.string.button_overwrite),
                            new AlarmSetOkListener(this))
                            .setOnCancelListener(new AlarmSetCancelListener2(this))
                    .show();

            return;
        }
        // チェックリストボックスのアイテム取得
        final ArrayList<Integer> selectionList = alarmListView.getCheckItems();
        // With nothing checked, an error dialog is shown and nothing is registered.
        if (selectionList.isEmpty()) {
            String message = getString(R.string.error_alarm_checked);
            DialogHelper.showErrorTitleDialog(AlarmSet.this, message);
            return;
        }

        // Row 0 is always the start point, so an overdue start gets its own message and any other
        // overdue index gets the goal message.
        final int invalidItem = findLastOverdueIndex(selectionList, departureTimes, alarmMinutes);
        if (invalidItem != -1) {
            String message;
            if (invalidItem == 0) {
                message = getString(
                        R.string.error_alarm_after_start);
            } else {
                message = getString(
                        R.string.error_alarm_after_goal);
            }
            DialogHelper.showErrorTitleDialog(AlarmSet.this, message);

            return;
        }

        // On the normal path the permission is checked here; when the user returns from the
        // settings screen with exact alarms allowed, onActivityResult reruns setAlarm.
        if (AlarmUtil.AlarmNotificationHelper.requestExactAlarmPermission(this)) {
            return;
        }


        NotificationChannel channel;

        // 通知チャンネルの重要度が低い場合の確認
        if (importanceWarned == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // disable ends up true when there is no alarm channel or its importance is in
            // VALID_IMPORTANCES, so the dialog appears only for an existing channel with another
            // importance and only if the user has not opted out.
            NotificationChannel currentChannel = NotificationUtil.getAlarmChannel(this);
            boolean disable = currentChannel == null;
            if (!disable) {
                disable = NotificationUtil.VALID_IMPORTANCES.contains(currentChannel.getImportance());
            }

            if (!disable
                && !getSharedPreferences(ResourceTimeUtils.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
                        .getBoolean(getString(R.string.prefs_alarm_transfer_notification_importance_dialog_not_show_again), false)) {

                // The channel is fetched again; if it is now absent, importanceWarned is set and
                // setAlarm restarts, this time skipping the importance block.
                channel = NotificationUtil.getAlarmChannel(AlarmSet.this);
                if (channel == null) {
                    importanceWarned = true;
                    setAlarm(null);
                } else {
                    LayoutInflater lif = LayoutInflater.from(this);
                    View view = lif.inflate(R.layout.dialog_recommend_ybrowser, null);
                    // The AtomicBoolean lets the checkbox listener and the button listener share
                    // the "do not show again" choice.
                    final AtomicBoolean isChecked = new AtomicBoolean(false);

                    ((CheckBox) view.findViewById(R.id.no_more))
                            .setOnCheckedChangeListener(new CheckedFlagListener(isChecked));
                    ((CheckBox) view.findViewById(R.id.no_more))
                            .setText(R.string.silent_mode_dialog_do_not_show_again);

                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.transfer_notification_importance_dialog_message))
                            .setView(view)
                            .setNegativeButton(getString(
                                    R.string.button_close), new AlarmTransferClickListener(this, isChecked)
                            ).setPositiveButton(getString(R.string.silent_mode_dialog_positive_button), new ChannelSettingsClickListener(this, isChecked, channel)
                            ).show();

                }
                // Every path into this branch returns, so the later checks run only once
                // importanceWarned is set or the opt-out preference is stored.
                return;
            }

        }

        // マナーモード等の確認
        if (silentModeWarned == false) {
            // Only SilentMode and RingModeSilent can stop here; any other state falls through to
            // registration.
            AlarmUtil.AlarmState alarmState = AlarmUtil
                    .getAlarmState(activity);

            if (alarmState == AlarmUtil.AlarmState.SilentMode) {
                SharedPreferences alarmPrefs = getSharedPreferences(ResourceTimeUtils
                        .getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
                // With the opt-out preference set, SilentMode falls through to registration
                // without a dialog.
                if (alarmPrefs.getBoolean(getString(
                        R.string.prefs_alarm_silent_mode_dialog_not_not_show_again), false)) {
                } else {
                    LayoutInflater lif = LayoutInflater.from(this);
                    View view = lif.inflate(R.layout.dialog_recommend_ybrowser, null);
                    final AtomicBoolean isChecked = new AtomicBoolean(false);

                    ((CheckBox) view.findViewById(R.id.no_more))
                            .setOnCheckedChangeListener(new AlarmCheckedChangeListener(isChecked));
                    ((CheckBox) view.findViewById(R.id.no_more))
                            .setText(R.string.silent_mode_dialog_do_not_show_again);
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.silent_mode_dialog_message))
                            .setView(view)
                            .setNegativeButton(getString(
                                    R.string.button_close), new AlarmSetSilentModeClickListener(this, isChecked)
                            ).setPositiveButton(getString(R.string.silent_mode_dialog_positive_button), new SoundSettingsClickListener(this, isChecked)
                            ).show();

                    return;
                }
                // 着信音が無音の場合の確認ダイアログを表示
            } else if (alarmState == AlarmUtil.AlarmState.RingModeSilent && importanceWarned == false) {
                // RingModeSilent shows an OK-only dialog and stops; this is skipped once
                // importanceWarned is true.
                CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(this);
                builder.setMessageView(getString(R.string.ring_mode_silent_dialog_message));
                builder.setPositiveButton(getString(R.string.button_ok), new AlarmSetOrTimetableClickListener(this, 0))
                        .show();

                return;
            }
        }

        SharedPreferences PreferenceManager2 = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = PreferenceManager2.edit();

        // commit writes synchronously, so the usage flag is stored before registration starts.
        editor.putBoolean(getString(R.string.prefs_is_use_alarm), true);
        editor.commit();

        // アラーム登録
        final ArrayList<Integer> finalList = selectionList;

        // Registration uses the memo IDs read from the intent in onCreate.
        registerAlarms(cloudMemoId, localMemoId, finalList);
    }

    /**
     * アラーム登録処理
     *
     * @param cloudMemoId  クラウドメモID
     * @param localMemoId  ローカルメモID
     * @param selectionList 選択リスト
     */
    public final void registerAlarms(String cloudMemoId, String localMemoId, ArrayList<Integer> selectionList) {
        // プログレスダイアログ生成
        progressDialog2 = new SafeProgressDialog(AlarmSet.this);
        // The dialog is created on each registration and stored in progressDialog2.
        progressDialog2.setTitle(ResourceTimeUtils.getString(R.string.searching_dialog_title));
        progressDialog2.setMessage(ResourceTimeUtils.getString(R.string.search_msg_regist_post));
        // The dialog cannot be cancelled, so the user cannot leave the screen while registration
        // is running.
        progressDialog2.setCancelable(false);
        // AlarmSetConditionCall and AlarmSetSubscriber both receive activity, which onCreate has
        // already set.
        progressDialog2.show();

        // バックグラウンドでアラームを登録し、結果をメインスレッドで受け取る
        Observable.create(new AlarmSetConditionCall(activity, selectionList, cloudMemoId, localMemoId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AlarmSetSubscriber(activity));
    }

    /**
     * For the exact-alarm settings request, setAlarm reruns only on API 31 and later and only if
     * exact alarms can now be scheduled; otherwise that result is ignored.
     */
    @Override public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ResourceTimeUtils
                .getInteger(R.integer.req_code_for_application_setting_exact_alarm)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
            // 復元中はリストのレイアウト完了後にアラームを設定する
            if (restoringState){
                // After recreation the saved check states are applied in a layout listener, so
                // setAlarm is also delayed until layout; running it earlier would read a list with
                // nothing checked.
                alarmListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        alarmListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        setAlarm(null);
                    }
                });
            } else {
                setAlarm(null);
            }
        } else if (requestCode == ResourceTimeUtils.getInteger(R.integer.req_code_for_alarm_confirm)) {
            // Rebuilding rereads the stored alarms and preferences, so the spinner's lock state
            // and selection match them after the confirm screen closes.
            setupLengthSpinner();
        }
    }

    /**
     * Fills the ring-length spinner from the stored alarm_length, and greys out and disables it
     * while any valid alarm exists.
     */
    public final void setupLengthSpinner() {
        int defaultValue = 0;

        // 設定済みアラームが存在するか
        boolean exist = false;
        // A YSecureException while reading alarms is printed and treated as no alarms, which
        // leaves the spinner enabled.
        try {
            AlarmScheduler alarmScheduler = new AlarmScheduler(this);
            List alarmList = alarmScheduler.getValidAlarms();
            exist = alarmList != null && !alarmList.isEmpty();
        } catch (YSecureException e) {
            e.printStackTrace();
        }

        int[] alarmParams = new int[2];
        SharedPreferences lsp = getSharedPreferences(ResourceTimeUtils.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);
        alarmParams[0] = lsp.getInt("alarm_minutes", AlarmScheduler.MINUTE_OPTIONS[2]);
        alarmParams[1] = lsp.getInt("alarm_length", AlarmScheduler.LENGTH_OPTIONS[0]);


        int[] lengths = AlarmScheduler.LENGTH_OPTIONS;
        String[] strings = new String[7];
        // Seven length labels are built; defaultValue stays 0 unless the stored length equals one
        // of the options.
        for (int index = 0; index < 7; ++index) {
            strings[index] = getString(R.string.alarm_length, lengths[index]);
            if (AlarmScheduler.LENGTH_OPTIONS[index] == alarmParams[1]) {
                defaultValue = index;
            }
        }

        Spinner lengthSelect = findViewById(R.id.select_alarm_length);

        // The grey item layout is used only when alarms already exist, matching the grey tint
        // applied below.
        int simpleSpinnerItem = exist ? R.layout.simple_spinner_item_gray : android.R.layout.simple_spinner_item;
        ArrayAdapter<String> lengthAdapter = new ArrayAdapter<>(this,
                simpleSpinnerItem, strings);
        lengthAdapter.setDropDownViewResource(R.layout.list_item_simple);
        lengthSelect.setAdapter(lengthAdapter);
        lengthSelect.setSelection(defaultValue);
        // 設定済みアラームがある場合はグレー表示で無効化
        int textColorId = exist ? R.color.v1_text_thirdly : R.color.v1_text_primary;
        int color = getResources().getColor(textColorId);
        Drawable background = lengthSelect.getBackground();
        // The color filter tints the spinner background with the chosen text color.
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        lengthSelect.setEnabled(!exist);
        lengthSelect
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                                               View arg1, int arg2, long arg3) {
                        // The selected position indexes LENGTH_OPTIONS directly, so the labels
                        // must keep the same order as the options.
                        alarmLength = AlarmScheduler.LENGTH_OPTIONS[arg2];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }

                });
    }

}
