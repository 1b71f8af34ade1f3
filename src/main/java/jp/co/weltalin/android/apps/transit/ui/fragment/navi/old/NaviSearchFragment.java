package jp.co.weltalin.android.apps.transit.ui.fragment.navi.old;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition;
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch;
import jp.co.weltalin.android.apps.transit.ui.fragment.EmgModuleFragment;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.DetourLineListView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.InputStationView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.SearchCondStateView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.SearchDateStateView;

import o.AddViaClickListener;
import o.AppContextHolder;
import o.BannerModuleFactory;
import o.BaseTabFragment;
import o.BeaconSender;
import o.ClickBeaconEvent;
import rx.subscriptions.CompositeSubscription;
import o.CondSettingIntents;
import o.ConditionBuilder;
import o.ConditionUpdateEvent;
import o.ContextUtil;
import o.DateSettingIntents;
import o.DelViaClickListener;
import o.DetourSelectionEvent;
import o.EventBus;
import o.FromInputClickListener;
import o.GpsFailureCallback;
import o.GpsResultCallback;
import o.JsonParser;
import o.LinkViewBeaconEvent;
import o.LoadingCancelListener;
import o.LoadingDialog2;
import o.LocationHelper;
import o.LoginModuleFragment;
import o.MapActivity;
import o.NameFormatter;
import o.ObservableRequest;
import o.PermissionChecker;
import o.RefreshEvent;
import o.RegistrationCallback;
import o.ReverseClickListener;
import o.SearchConditionEvent;
import o.SearchConditionHelper;
import o.SearchRequestTask;
import o.SearchResultCallback;
import o.SubscriptionHolder;
import rx.Subscription;
import o.ToInputClickListener;
import o.ViaInputClickListener;

/**
 * Home-tab search screen. It owns the route condition being edited and sends it to a search or a
 * result list. The static methods that take the fragment as an argument let listener and callback
 * classes reach its private state.
 */
public class NaviSearchFragment extends BaseTabFragment {

    @Bind(R.id.transit_scroll_view) NestedScrollView mScrollView;
    @Bind(R.id.cond_state_view) SearchCondStateView mCondStateView;
    @Bind(R.id.time_detail) SearchDateStateView mDateCondStateView;
    @Bind(R.id.via_input_view) InputStationView mViaInView;
    @Bind(R.id.detour_line_list) DetourLineListView mDetourListView;
    @Bind(R.id.button_search) Button mSearchBtn;

    /**
     * Replaced as a whole by onActivityResult and by ConditionUpdateEvent, so other code should
     * not keep a reference to it across those calls.
     */
    private ConditionData searchCondition;
    private ClientSearchCondition clientCondition;
    /**
     * The composite inside is created on first use and torn down in onPause. Anything added to it
     * lives only until the next pause.
     */
    private SubscriptionHolder subscriptions = new SubscriptionHolder();
    BeaconSender beaconSender;

    // Detour lines shown in the detour list
    private ArrayList<String> irNames, irIds;

    private boolean hasLocation = false;
    /**
     * -1 means no date type has been saved. DetourSelectionEvent and refreshDateCondition both
     * read and overwrite it.
     */
    private int savedDateType = -1;

    private boolean isShortcut = false;
    private boolean isWebToApp = false;

    /** 現在地取得方法 */
    private int locationSetting = LOCATION_SETTING_NORMAL;
    private boolean locationWebToApp = false;
    /**
     * Read once in onResume and then reset to NORMAL, so a requested location lookup runs at most
     * once per setting.
     */
    private static final int LOCATION_SETTING_NORMAL = 0;
    private static final int LOCATION_SETTING_HISTORY = -1;
    private static final int LOCATION_SETTING_SYROREX = -2;

    public static void requestPopFragment(NaviSearchFragment fragment) {
        fragment.popFragment();
    }

    /**
     * Returns the value it stores. The value takes effect at the next onResume, not immediately.
     */
    public static int setLocationSetting(NaviSearchFragment fragment, int locationSetting) {
        fragment.locationSetting = locationSetting;
        return locationSetting;
    }

    public static SubscriptionHolder getSubscriptions(NaviSearchFragment fragment) {
        return fragment.subscriptions;
    }

    public static void refreshViews(NaviSearchFragment fragment) {
        fragment.updateViews();
    }

    public static void updateLocationState(NaviSearchFragment fragment, String locationState) {
        fragment.setLocationState(locationState);
    }

    public static void pushResultFragment(NaviFragment fragment) {
        pushFragment(fragment);
    }

    /**
     * 出発地と目的地を入れ替え、経由地の順序を逆にする
     */
    public static void reverseStations(NaviSearchFragment fragment) {
        ConditionData condition = fragment.searchCondition;
        // All five start fields are copied out first; assigning goal to start before this would
        // lose them.
        String startName = condition.startName;
        String startLon = condition.startLon;
        String startLat = condition.startLat;
        String startCode = condition.startCode;
        String startGid = condition.startGid;
        condition.startName = condition.goalName;
        condition.startLon = condition.goalLon;
        condition.startLat = condition.goalLat;
        condition.startCode = condition.goalCode;
        condition.startGid = condition.goalGid;
        condition.goalName = startName;
        condition.goalLon = startLon;
        condition.goalLat = startLat;
        condition.goalCode = startCode;
        condition.goalGid = startGid;
        if (condition.viaName != null && condition.viaName.size() > 0) {
            Collections.reverse(condition.viaName);
        }
        if (condition.viaCode != null && condition.viaCode.size() > 0) {
            Collections.reverse(condition.viaCode);
        }
        fragment.updateViews();
    }

    public static ConditionData getSearchCondition(NaviSearchFragment fragment) {
        return fragment.searchCondition;
    }

    /**
     * Always returns false.
     */
    public static boolean clearLocationWebToApp(NaviSearchFragment fragment) {
        fragment.locationWebToApp = false;
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The conditions go into the arguments bundle, not outState, because onCreate reads them
        // only from getArguments(). A recreated fragment therefore restarts from the last edited
        // condition. The toString output is what onCreate passes to JsonParser.fromJson.
        super.onSaveInstanceState(outState);
        getArguments().putString("KEY_SEARCH_CONDITIONS", searchCondition.toString());
        getArguments().putString("KEY_CLIENT_CONDITIONS", clientCondition.toString());
        getArguments().putBoolean("KEY_IS_WEB_TO_APP", isWebToApp);
        outState.putInt("KEY_LOCATION_SETTING", locationSetting);
        outState.putBoolean("KEY_LOCATION_WEB_TO_APP", locationWebToApp);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key yields 0, which is LOCATION_SETTING_NORMAL.
            locationSetting = savedInstanceState.getInt("KEY_LOCATION_SETTING");
            locationWebToApp = savedInstanceState.getBoolean("KEY_LOCATION_WEB_TO_APP");
        }
    }

    /**
     * The saved condition is loaded when the fragment is built, not when it is shown. The client
     * condition always starts out empty.
     */
    public static NaviSearchFragment newInstance(boolean isShortcut, boolean isWebToApp) {

        NaviSearchFragment fragment = new NaviSearchFragment();
        Bundle bundle = new Bundle();

        ConditionData conditionData = ConditionData.loadSavedData();
        bundle.putString("KEY_SEARCH_CONDITIONS", conditionData.toString());
        ClientSearchCondition clientSearchCondition = new ClientSearchCondition();
        bundle.putString("KEY_CLIENT_CONDITIONS", clientSearchCondition.toString());

        bundle.putBoolean("KEY_CREATE_SHORTCUT", isShortcut);
        bundle.putBoolean("KEY_IS_WEB_TO_APP", isWebToApp);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Rebuilds every via row from scratch, so it must run after any change to searchCondition.
     * Each row's tag is its index in viaName, which is how the via and delete listeners find their
     * slot. Row labels are one-based.
     */
    private void updateViews() {

        if (isShortcut) {
            mSearchBtn.setText(AppContextHolder.getContext().getString(R.string.label_menu_result_list_shortcut));
        } else {
            mSearchBtn.setText(AppContextHolder.getContext().getString(R.string.button_search));
        }

        // 迂回路線が使えない条件で、迂回路線もない場合は非表示
        if (!SearchConditionHelper.isDetourEnabled(searchCondition) && (irNames == null || irNames.size() <= 0)) {
            mDetourListView.setVisibility(View.GONE);
        } else {
            mDetourListView.setVisibility(View.VISIBLE);
            mDetourListView.setItems(irIds, irNames);
        }

        mCondStateView.update(searchCondition, hasLocation);
        mDateCondStateView.update(searchCondition);

        String startName = searchCondition.startName;
        if (startName == null || startName.equals("") || startName.length() == 0) {
            mViaInView.mStartText.setText("");
        } else {
            mViaInView.mStartText.setText(searchCondition.startName);
        }
        String goalName = searchCondition.goalName;
        if (goalName == null || goalName.equals("") || goalName.length() == 0) {
            mViaInView.mGoalText.setText("");
        } else {
            mViaInView.mGoalText.setText(searchCondition.goalName);
        }

        ArrayList<String> viaName = searchCondition.viaName;
        mViaInView.mViaContainer.removeAllViews();
        // 経由地は3件まで
        if (viaName != null && viaName.size() >= 3) {
            mViaInView.mAddViaButton.setVisibility(View.GONE);
        } else {
            mViaInView.mAddViaButton.setVisibility(View.VISIBLE);
        }
        if (viaName != null && !viaName.isEmpty()) {
            int index = 0;
            for (String name : viaName) {
                View viaView = LayoutInflater.from(mViaInView.getContext()).inflate(R.layout.view_input_via, null);
                TextView viaTitle = ButterKnife.findById(viaView, R.id.via_title);
                TextView viaText = ButterKnife.findById(viaView, R.id.edit_via);
                Button deleteButton = ButterKnife.findById(viaView, R.id.delete_text);
                viaTitle.setText(AppContextHolder.getContext().getString(R.string.label_via_num, index + 1));
                viaText.setText(name);
                viaText.setOnClickListener(mViaInView.mViaClickListener);
                viaText.setTag(index);
                deleteButton.setOnClickListener(mViaInView.mDelViaClickListener);
                deleteButton.setTag(index);
                mViaInView.mViaContainer.addView(viaView);
                index++;
            }
        }
    }

    /**
     * <p>時間によって背景を変化させる</p>
     */
    private void applyBackgroundTheme() {

        Calendar now = Calendar.getInstance();

        // クリスマスのテーマ
        Calendar xmasStart = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the window edges are exact. Months in
        // Calendar.set are zero-based.
        xmasStart.clear();
        xmasStart.set(2018, 11, 24, 0, 0);

        Calendar xmasGoal = Calendar.getInstance();
        xmasGoal.clear();
        xmasGoal.set(2018, 11, 26, 3, 0);

        // Each window is half-open: the start is included and the end is not. Windows are checked
        // in order and the first match wins.
        if (now.compareTo(xmasStart) >= 0
                && now.compareTo(xmasGoal) < 0) {
            mScrollView.setBackgroundResource(R.drawable.bg_theme_20181225);
            return;
        }

        // 正月のテーマ
        Calendar shoganStart = Calendar.getInstance();
        shoganStart.clear();
        shoganStart.set(2019, 0, 1, 0, 0);

        Calendar shoganGoal = Calendar.getInstance();
        shoganGoal.clear();
        shoganGoal.set(2019, 0, 4, 3, 0);

        if (now.compareTo(shoganStart) >= 0
                && now.compareTo(shoganGoal) < 0) {
            mScrollView.setBackgroundResource(R.drawable.bg_theme_20190101);
            return;
        }

        // 通常のテーマ
        mScrollView.setBackgroundResource(R.color.bg_home_base);
    }

    @Override
    public final int getTabId() {
        return R.id.home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_navi_search, container, false);

        ButterKnife.bind(this, rootView);
        EventBus.getInstance().register(this, true);

        // check null
        if(searchCondition == null) {

            // Fallback used only when onCreate had no arguments to parse.
            searchCondition = new ConditionBuilder(AppContextHolder.getContext()).build(SearchConditionHelper.getBaseCondition());
        }
        // 種別99の場合は現在時刻に更新する
        if (searchCondition.type == 99) {
            searchCondition.updateCurrentDateTime();
        }

        // 緊急事態モジュールを追加
        getChildFragmentManager().ˎ()
                .ˋ(R.id.emg_module_container, new EmgModuleFragment())
                .ˋ();

        // バナーモジュールを追加
        getChildFragmentManager().ˎ()
                .ˋ(R.id.banner_emg_module_container, BannerModuleFactory.newInstance(1))
                .ˋ();

        getChildFragmentManager().ˎ()
                .ˋ(R.id.banner_promo_module_container, BannerModuleFactory.newInstance(2))
                .ˋ();

        // ログインモジュールを追加
        getChildFragmentManager().ˎ()
                .ˋ(R.id.login_module_container, new LoginModuleFragment())
                .ˋ();

        // An empty start becomes the current-location label. onClickSearch treats that label as a
        // request for a GPS fix.
        String curText = searchCondition.startName;
        if (curText == null || curText.equals("") || curText.length() == 0) {
            searchCondition.startName = AppContextHolder.getContext().getString(R.string.label_here);
        }

        mViaInView.setOnClickFromInputListener(new FromInputClickListener(this));
        mViaInView.setOnClickToInputListener(new ToInputClickListener(this));
        mViaInView.setOnClickAddViaListener(new AddViaClickListener(this));
        mViaInView.setOnClickViaInputListener(new ViaInputClickListener(this));
        mViaInView.setOnClickDelViaListener(new DelViaClickListener(this));
        mViaInView.setOnClickRevListener(new ReverseClickListener(this));

        // Must run before updateViews, which reads irNames and irIds.
        syncDetourLists();
        updateViews();

        applyBackgroundTheme();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView, so the condition parsed here is the one the view is built
        // from.
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            searchCondition = JsonParser.getInstance().fromJson(getArguments().getString("KEY_SEARCH_CONDITIONS"),
                    ConditionData.class);
            clientCondition = JsonParser.getInstance().fromJson(getArguments().getString("KEY_CLIENT_CONDITIONS"),
                    ClientSearchCondition.class);
            isShortcut = getArguments().getBoolean("KEY_CREATE_SHORTCUT");
            isWebToApp = getArguments().getBoolean("KEY_IS_WEB_TO_APP");
        }
        beaconSender = new BeaconSender(getActivity(), "YOUR_BEACON_SPACE_ID");
    }

    @Override
    public void onResume() {
        super.onResume();

        applyBackgroundTheme();

        // For logged-in users a cached "syrorex" value is used directly. Otherwise it is fetched,
        // and the fetch is cancelled if the fragment pauses first.
        if (ContextUtil.isLoggedIn()) {
            SharedPreferences pref = getContext().getSharedPreferences("registration_info", Context.MODE_PRIVATE);
            String syrorex = pref.getString("syrorex", null);
            if (syrorex != null) {
                setLocationState(syrorex);
            } else {
                ObservableRequest request = new ObservableRequest();
                request.mode = 0;

                SubscriptionHolder holder = subscriptions;
                Subscription subscription = request.request()
                    .subscribe(new RegistrationCallback(this));
                if (holder.compositeSubscription == null) {
                    holder.compositeSubscription = new CompositeSubscription();
                }
                holder.compositeSubscription.add(subscription);
            }
        }
        // && binds tighter than ||. The test is (SYROREX and location enabled) or (HISTORY and fine
        // location granted).
        if (locationSetting == LOCATION_SETTING_SYROREX && LocationHelper.isLocationEnabled()
        || locationSetting == LOCATION_SETTING_HISTORY && PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkGpsAndLocate(locationWebToApp);
        }
        // 必要ないのでクリア
        locationSetting = LOCATION_SETTING_NORMAL;
        refreshDateCondition();
    }

    @Override
    public void onPause() {
        super.onPause();

        SubscriptionHolder holder = subscriptions;
        // Unsubscribing stops pending registration and GPS callbacks from reaching a paused
        // fragment. The composite is nulled so the next add creates a new one.
        if (holder.compositeSubscription != null) {
            holder.compositeSubscription.unsubscribe();
            holder.compositeSubscription = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 0 must match the case in onOptionsItemSelected.
        menu.add(Menu.NONE, 0, Menu.NONE, getString(R.string.label_menu_map)).setIcon(R.drawable.icon_menu04).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch(item.getItemId()) {
            case 0:
                Intent intent = new Intent(getActivity(), MapActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                break;
        }
        // Returns true for every item, including ones not handled here.
        return true;
    }

    /**
     * An empty state forces userPass to 1 and clears hasLocation. A non-empty state leaves
     * userPass unchanged.
     */
    private void setLocationState(String locationState) {
        if (locationState == null || locationState.equals("") || locationState.length() == 0) {
            hasLocation = false;
            searchCondition.userPass = 1;
            mCondStateView.update(searchCondition, false);
        } else {
            hasLocation = true;
            mCondStateView.update(searchCondition, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            ConditionData receiveCnd = (ConditionData) bundle.getSerializable(AppContextHolder.getContext().getString(R.string.key_search_conditions));
            StationData station = (StationData) bundle.getSerializable(AppContextHolder.getContext().getString(R.string.key_station));
            String target = bundle.getString(AppContextHolder.getContext().getString(R.string.key_target));

            if (station == null) {
                // With no station, the result means the current location, but only for the start
                // field. Other targets get a nameless station, which clears a via slot below.
                station = new StationData();
                String old_target = target;
                if (old_target == null || old_target.equals("") || old_target.length() == 0
                        || old_target.equals(AppContextHolder.getContext().getString(R.string.value_history_type_start)))
                    station.setName(AppContextHolder.getContext().getString(R.string.label_here));
            }

            /*
             * 検索条件
             */
            if (receiveCnd != null) {
                if (receiveCnd.type == 99) {
                    receiveCnd.updateCurrentDateTime();
                }
                searchCondition = receiveCnd;
            }

            /*
             * 駅情報
             */
            String lonStr = station.getLon();
            String latStr = station.getLat();
            // 座標はナビ種別128と3の場合のみ使う
            if (station.getNaviType() != 128 && station.getNaviType() != 3) {
                lonStr = null;
                latStr = null;
            }

            if (!(target == null || target.equals("") || target.length() == 0)
                    && !target.equals(AppContextHolder.getContext().getString(R.string.value_history_type_start))) {
                if (target.equals(AppContextHolder.getContext().getString(R.string.value_history_type_goal))) {
                    searchCondition.goalName = NameFormatter.format(station.getName());
                    searchCondition.goalLon = lonStr;
                    searchCondition.goalLat = latStr;
                    searchCondition.goalCode = station.getId();
                    searchCondition.goalGid = station.getGid();
                }
                // set Via point
                else if (target.startsWith(AppContextHolder.getContext().getString(R.string.value_history_type_via))) {
                    // The slot is the last character of the target, one-based; a target ending in
                    // "2" means index 1. Only a single digit is supported, and a non-digit throws
                    // NumberFormatException.
                    int cnt = Integer.parseInt(String.valueOf(target.charAt(target.length() - 1)));

                    // Both lists are reset together so they stay parallel.
                    if(searchCondition.viaName == null || searchCondition.viaCode == null) {
                        searchCondition.viaName = new ArrayList<>();
                        searchCondition.viaCode = new ArrayList<>();
                    }

                    if (station != null && !(station.getName() == null || station.getName().equals("") || station.getName().length() == 0)) {
                        String name = station.getName();
                        // A missing id is stored as "" so viaCode keeps the same length as
                        // viaName.
                        String stId = station.getId() == null ? "" : station.getId();
                        // A slot past the end is appended, not placed at its index. With one via
                        // and slot 3, the name goes to index 1.
                        if(searchCondition.viaName.size() < cnt) {
                            searchCondition.viaName.add(name);
                            searchCondition.viaCode.add(stId);
                        } else {
                            searchCondition.viaName.set(cnt - 1, name);
                            searchCondition.viaCode.set(cnt - 1, stId);
                        }

                        updateViews();
                        return;
                    }

                    // A nameless result removes that slot, and later vias shift up one place.
                    if (searchCondition.viaName.size() >= cnt
                            && searchCondition.viaCode.size() >= cnt) {
                        searchCondition.viaName.remove(cnt - 1);
                        searchCondition.viaCode.remove(cnt - 1);
                    }
                }
            }
            else {
                String objName = station.getName();
                if (objName == null || objName.equals("") || objName.length() == 0) {
                    searchCondition.startName = AppContextHolder.getContext().getString(R.string.label_here);
                } else {
                    searchCondition.startName = NameFormatter.format(station.getName());
                }
                searchCondition.startLon = lonStr;
                searchCondition.startLat = latStr;
                searchCondition.startCode = station.getId();
                searchCondition.startGid = station.getGid();
            }
            updateViews();
        }
    }

    /**
     * The result returns to the parent fragment when nested, so the parent must forward it here
     * for onActivityResult to see it. GPS search is always offered.
     */
    public final void startInputSearch(String target, String defaultText
                  , String searchHint
                  , int listType) {

        Intent intent = new Intent(getActivity(), InputSearch.class);
        // 検索する住所の種類
        intent.putExtra(AppContextHolder.getContext().getString(R.string.key_target), target);
        // 出発地、目的地の検索リストの種類
        intent.putExtra(AppContextHolder.getContext().getString(R.string.key_list_type), listType);
        // GPS検索処理の有無
        intent.putExtra(AppContextHolder.getContext().getString(R.string.key_gps), true);
        // 検索条件
        intent.putExtra(AppContextHolder.getContext().getString(R.string.key_search_conditions), searchCondition);
        // 予め入力しておくテキスト文字列
        intent.putExtra(AppContextHolder.getContext().getString(R.string.key_default_text), defaultText);
        // 検索先選択の説明文
        intent.putExtra(AppContextHolder.getContext().getString(R.string.key_search_hint), searchHint);
        // リクエストコード
        intent.putExtra(AppContextHolder.getContext().getString(R.string.key_req_code), getResources().getInteger(R.integer.req_code_for_input_search));

        Fragment fragment = getParentFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, getResources().getInteger(R.integer.req_code_for_input_search));
        } else {
            startActivityForResult(intent, getResources().getInteger(R.integer.req_code_for_input_search));
        }
    }

    /**
     * The dialog is shown only when requestCurrentLocation returns 0. The callbacks get the dialog
     * to dismiss it. searchAfter tells the success callback whether to continue into a search.
     */
    private void checkGpsAndLocate(boolean searchAfter) {

        final LoadingDialog2 dialog = new LoadingDialog2(getActivity());
        dialog.setTitle(R.string.mypage_loading_text);
        dialog.setMessage(AppContextHolder.getContext().getString(R.string.search_msg_gps));
        dialog.setOnCancelListener(new LoadingCancelListener(this));

        if (LocationHelper.requestCurrentLocation(getActivity(), subscriptions
                        , new GpsResultCallback(this, dialog, searchAfter)
                        , new GpsFailureCallback(this)) == 0) {
            dialog.show();
        }

    }

    /**
     * Checks run in order: start missing, goal missing, start equal to goal, then a
     * current-location start or goal that first needs a GPS fix. The fix request replaces the
     * search for this click.
     */
    @OnClick(R.id.button_search)
    public void onClickSearch() {

        String curText = searchCondition.getFrom();
        if (curText == null || curText.equals("") || curText.length() == 0) {
            Toast.makeText(getActivity(), R.string.err_msg_no_input_start, Toast.LENGTH_SHORT).show();
            return;
        }
        curText = searchCondition.getTo();
        if (curText == null || curText.equals("") || curText.length() == 0) {
            Toast.makeText(getActivity(), R.string.err_msg_no_input_goal, Toast.LENGTH_SHORT).show();
            return;
        }
        if (searchCondition.getTo().equals(searchCondition.getFrom())) {
            Toast.makeText(getActivity(), R.string.err_msg_same_start_goal, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isShortcut && (searchCondition.getFrom().equals(AppContextHolder.getContext().getString(R.string.label_here))
                || ((curText = searchCondition.getFrom()) == null
                || curText.equals("") || curText.length() == 0))) {
            // Kept so the GPS result knows whether to search afterwards. It survives recreation
            // through outState.
            locationWebToApp = isWebToApp;
            checkGpsAndLocate(isWebToApp);
            return;
        }

        if(!searchCondition.getTo().equals(AppContextHolder.getContext().getString(R.string.label_here))) {
            ConditionData condition = searchCondition;

            // Detour choices go into a clone, so the selections apply to this search only and the
            // edited condition is unchanged.
            if (SearchConditionHelper.isDetourEnabled(searchCondition)) {
                condition = searchCondition.clone();
                condition.irId = mDetourListView.getSelectedIds();
                condition.irName = mDetourListView.getSelectedNames();
            }

            // Shortcut mode runs the search without a dialog and hands the result to
            // SearchResultCallback instead of opening the result list.
            if(isShortcut) {

                curText = condition.getFrom();
                if (curText == null || curText.equals("") || curText.length() == 0) {
                    condition.startName = AppContextHolder.getContext().getString(R.string.label_here);
                }
                SearchRequestTask task = new SearchRequestTask(getActivity());
                task.showDialog = false;
                task.search(condition, new SearchResultCallback(this), false);

            } else {
                ClientSearchCondition client = new ClientSearchCondition();
                client.isSpecifySearch = condition.isSpecify;
                pushFragment(NaviFragment.Companion.newInstance(client, condition, isWebToApp, false, null));
            }

        }
        else {
            locationWebToApp = isWebToApp;
            checkGpsAndLocate(isWebToApp);
            return;
        }
    }

    @OnClick(R.id.time_detail)
    public void onClickDateSetting() {
        // Refreshes a type 99 condition to the current time before it is handed to the date
        // screen.
        if (searchCondition.type == 99) {
            searchCondition.updateCurrentDateTime();
        }

        Intent intent = DateSettingIntents.createIntent(getActivity());
        intent.putExtra("KEY_SEARCH_CONDITIONS", JsonParser.getInstance().toJson(searchCondition));
        startActivity(intent);
    }

    @OnClick(R.id.cond_state_view)
    public void onClickCondSetting() {
        Intent intent = CondSettingIntents.createIntent(getActivity());
        intent.putExtra("KEY_SEARCH_CONDITIONS", JsonParser.getInstance().toJson(searchCondition));
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ConditionUpdateEvent event) {

        searchCondition = JsonParser.getInstance().fromJson(event.conditionJson, ConditionData.class);

        if (searchCondition.type == 99) {
            searchCondition.updateCurrentDateTime();
        }

        if (event.clientConditionJson != null) {
            clientCondition = JsonParser.getInstance().fromJson(event.clientConditionJson, ClientSearchCondition.class);
        }

        syncDetourLists();
        refreshDateCondition();
        updateViews();

        // A web-to-app launch searches once. Empty ends become the current-location label so
        // onClickSearch requests GPS instead of showing an error. The flag is cleared afterwards
        // so later updates do not search again.
        if (isWebToApp) {
            String curText = searchCondition.startName;
            if (curText == null || curText.equals("") || curText.length() == 0) {
                searchCondition.startName = AppContextHolder.getContext().getString(R.string.label_here);
            }
            curText = searchCondition.goalName;
            if (curText == null || curText.equals("") || curText.length() == 0) {
                searchCondition.goalName = AppContextHolder.getContext().getString(R.string.label_here);
            }

            onClickSearch();
            isWebToApp = false;
        }

        // Removing the sticky event stops it from being delivered again on the next registration.
        // The rebroadcast carries the condition after any label filling above.
        EventBus.getInstance().removeStickyEvent(event);
        SearchConditionEvent conditionEvent = new SearchConditionEvent();
        conditionEvent.conditionJson = searchCondition.toString();
        if (clientCondition != null) {
            conditionEvent.clientConditionJson = clientCondition.toString();
        }
        EventBus.getInstance().post(conditionEvent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DetourSelectionEvent event) {
        boolean hasSel = false;
        if(searchCondition.irId == null) {
            searchCondition.irId = new ArrayList<>();
        } else {
            searchCondition.irId.clear();
        }
        if(searchCondition.irName == null) {
            searchCondition.irName = new ArrayList<>();
        } else {
            searchCondition.irName.clear();
        }
        for(Map.Entry<String, Boolean> entry : event.selections.entrySet()) {
            if(entry.getValue()) {
                if(entry.getKey().contains(",")) {
                    // "ID,名前" の形式
                    String[] tokens = entry.getKey().split(",");
                    searchCondition.irId.add(tokens[0]);
                    searchCondition.irName.add(tokens[1]);
                } else {
                    searchCondition.irName.add(entry.getKey());
                }
                hasSel = true;
            }
        }
        // Empty lists are stored as null, not as empty lists.
        if(searchCondition.irId.size() == 0) {
            searchCondition.irId = null;
        }
        if(searchCondition.irName.size() == 0) {
            searchCondition.irName = null;
        }
        // 未ログインの場合は、IR利用時のみ日時種別を変更する
        if(!ContextUtil.isLoggedIn()) {
            if (hasSel) {
                if (searchCondition.type != 5) {
                    savedDateType = searchCondition.type;
                }
                searchCondition.type = 5;
            } else if (savedDateType != -1) {
                searchCondition.type = savedDateType;
            } else if (searchCondition.type == 5) {
                searchCondition.type = 99;
                searchCondition.updateCurrentDateTime();
            }
        }
        mDateCondStateView.update(searchCondition);
    }

    /**
     * Fills each list only while it is empty, so once set the shown detours do not follow later
     * conditions. Copies are used because DetourSelectionEvent clears searchCondition's lists in
     * place.
     */
    private void syncDetourLists() {
        if (irNames == null || irNames.size() == 0) {
            if (searchCondition.irName != null) {
                irNames = new ArrayList<>();
                irNames.addAll(searchCondition.irName);
            }
        }

        // set irids
        if (irIds == null || irIds.size() == 0) {
            if (searchCondition.irId != null) {
                irIds = new ArrayList<>();
                irIds.addAll(searchCondition.irId);

            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RefreshEvent event) {
        applyBackgroundTheme();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LinkViewBeaconEvent event) {
        // Beacons from child modules all go through this fragment's sender.
        event.module.sendLinkViewBeacon(beaconSender);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ClickBeaconEvent event) {
        event.module.doClickBeacon(beaconSender);
    }

    private void refreshDateCondition() {
        // A return of 0 means no change. Any other value is stored as the new saved type.
        int newSavedDateType = SearchConditionHelper.updateDateType(searchCondition, savedDateType);
        if (newSavedDateType != 0) {
            savedDateType = newSavedDateType;
            mDateCondStateView.update(searchCondition);
        }
    }
}
