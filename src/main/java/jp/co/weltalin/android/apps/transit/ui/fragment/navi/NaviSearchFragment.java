package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;

import app.ads.measurement.ScreenLogger;
import app.api.client.CallbackWrapper;
import app.banner.BaseFragment;
import app.databinding.NaviSearchBinding;
import app.model.NamePairHolder;
import app.model.StringPairHolder;
import eventbus.EventBus;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.VoiceSearchLauncher;
import jp.co.weltalin.android.apps.transit.ad.NaviSearchBottomAdManager;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition;
import jp.co.weltalin.android.apps.transit.api.nlu.Nlu;
import jp.co.weltalin.android.apps.transit.api.nlu.NluCallbackWrapper;
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.NaviSearchAdViewModel;
import jp.co.weltalin.android.apps.transit.util.AppUtil;
import jp.co.weltalin.android.apps.transit.util.ConditionUtil;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import listener.SearchTabListener;

/**
 * Home-tab search page: it owns the route condition being edited (start, goal, via, date and
 * conditions) and hands it to the result list. The older ButterKnife version stays in old/.
 */
public class NaviSearchFragment extends BaseFragment {

    public NaviSearchBinding viewBinding;
    public ConditionData searchConditions;
    public ClientSearchCondition clientConditions;
    public boolean isShortcut;
    public boolean isWebToApp;
    public boolean isDefaultTab;
    public boolean hasLocation;
    // Detour lines shown in the detour list
    public ArrayList<String> irNames, irIds;

    /** Set by HomeTabFragment while this page is the shown tab; may be null. */
    public SearchTabListener searchHelper;
    public VoiceSearchLauncher voiceSearchManager;
    public ScreenLogger logger;
    public NaviSearchAdViewModel adViewModel;
    public NaviSearchBottomAdManager adManager;
    public int unusedCount;

    /**
     * The saved condition is loaded when the fragment is built, not when it is shown. The client
     * condition always starts out empty.
     */
    public static NaviSearchFragment newInstance(boolean isShortcut, boolean isWebToApp, boolean isDefaultTab) {
        NaviSearchFragment fragment = new NaviSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_SEARCH_CONDITIONS", ConditionData.loadSavedData().toString());
        bundle.putString("KEY_CLIENT_CONDITIONS", new ClientSearchCondition().toString());
        bundle.putBoolean("KEY_CREATE_SHORTCUT", isShortcut);
        bundle.putBoolean("KEY_IS_WEB_TO_APP", isWebToApp);
        bundle.putBoolean("KEY_IS_DEFAULT_TAB", isDefaultTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            searchConditions = GsonProvider.gson.fromJson(args.getString("KEY_SEARCH_CONDITIONS"), ConditionData.class);
            clientConditions = GsonProvider.gson.fromJson(args.getString("KEY_CLIENT_CONDITIONS"), ClientSearchCondition.class);
            isShortcut = args.getBoolean("KEY_CREATE_SHORTCUT");
            isWebToApp = args.getBoolean("KEY_IS_WEB_TO_APP");
            isDefaultTab = args.getBoolean("KEY_IS_DEFAULT_TAB");
        }
        if (searchConditions == null) {
            searchConditions = ConditionData.loadSavedData();
        }
        if (clientConditions == null) {
            clientConditions = new ClientSearchCondition();
        }
        adViewModel = new ViewModelProvider(this).get(NaviSearchAdViewModel.class);
        logger = new ScreenLogger(getActivity(), null);
        adManager = new NaviSearchBottomAdManager(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_navi_search, container, false);
        viewBinding.setSearchCondition(new SearchAction(this));
        // Sticky, so a condition handed back by a condition screen while the view was gone still arrives.
        EventBus.getInstance().register(this, true);

        // 種別99の場合は現在時刻に更新する
        if (searchConditions.type == 99) {
            searchConditions.updateCurrentDateTime();
        }
        // An empty start becomes the current-location label.
        if (TextUtils.isEmpty(searchConditions.startName)) {
            searchConditions.startName = getString(R.string.label_here);
        }

        viewBinding.inputStation.setOnClickFromInputListener(new StartPointClickListener(this));
        viewBinding.inputStation.setOnClickToInputListener(new GoalPointClickListener(this));
        viewBinding.inputStation.setOnClickAddViaListener(new AddViaClickListener(this));
        viewBinding.inputStation.setOnClickViaInputListener(new ViaAddClickListener(this));
        viewBinding.inputStation.setOnClickRevListener(new SwapRouteClickListener(this));
        viewBinding.inputStation.setStationSelectListener(new StationViewListener(this));
        viewBinding.scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
        viewBinding.voiceInputView.setOnClickListener(new NaviClickHandler(this, 0));
        // Spoken text goes to the language-understanding API, which fills the start and goal.
        voiceSearchManager = new VoiceSearchLauncher(requireActivity(), getString(R.string.yjvoice_appname),
                AppUtil.getVersionName(requireActivity()), Arrays.asList(getResources().getStringArray(R.array.label_voice_prompt)),
                getString(R.string.label_voice_placeholder_text_pattern1), logger,
                query -> {
                    if (!query.isEmpty()) {
                        new Nlu().analyze(query).enqueue(new CallbackWrapper<>(new NluCallbackWrapper(new VoiceQueryCallback(this, query))));
                    }
                    return Unit.INSTANCE;
                },
                () -> Unit.INSTANCE);

        // The emergency notices, loaded again each time the page shows.
        ((TransitApplication) requireActivity().getApplication()).getEmgRepository().getLiveData()
                .observe(getViewLifecycleOwner(), new EmergencyInfoObserver(this));
        // The ads load when the home tab asks for them.
        adViewModel.getAdTriggerLiveData().observe(getViewLifecycleOwner(), new AdVisibilityObserver(this));
        refreshIrData();
        updateUi();
        return viewBinding.getRoot();
    }

    /**
     * Rebuilds the page from searchConditions, so it must run after any change to it.
     */
    public final void updateUi() {
        if (viewBinding == null) {
            return;
        }
        viewBinding.searchButton.setText(isShortcut ? R.string.label_menu_result_list_shortcut : R.string.button_search);

        // 迂回路線が使えない条件で、迂回路線もない場合は非表示
        if (!ConditionUtil.hasIrFilter(searchConditions) && (irNames == null || irNames.isEmpty())) {
            viewBinding.detourLineList.setVisibility(View.GONE);
        } else {
            viewBinding.detourLineList.setVisibility(View.VISIBLE);
            viewBinding.detourLineList.setItems(irIds, irNames);
        }
        viewBinding.searchCondState.update(searchConditions, hasLocation);
        viewBinding.searchDateState.bind(searchConditions);
        viewBinding.inputStation.update(searchConditions);
    }

    /**
     * Fills each detour list only while it is empty, so once set the shown detours do not follow
     * later conditions.
     */
    public final void refreshIrData() {
        if ((irNames == null || irNames.isEmpty()) && searchConditions.irName != null) {
            irNames = new ArrayList<>(searchConditions.irName);
        }
        if ((irIds == null || irIds.isEmpty()) && searchConditions.irId != null) {
            irIds = new ArrayList<>(searchConditions.irId);
        }
    }

    /**
     * An unregistered commuter pass forces userPass to 1.
     */
    public final void updateSyrorexState(boolean isSet) {
        hasLocation = isSet;
        if (!isSet) {
            searchConditions.userPass = 1;
        }
        if (viewBinding != null) {
            viewBinding.searchCondState.update(searchConditions, isSet);
        }
    }

    /**
     * The result returns to the parent fragment when nested (HomeTabFragment forwards it here).
     * The chosen place comes back to the form (not a route from the current location, as the top page's input runs).
     */
    public final void startInputActivity(String target, String hint, InputActivity.PageType pageType) {
        int requestCode = getResources().getInteger(R.integer.req_code_for_input_search);
        Intent intent = InputActivity.IntentBuilder.INSTANCE.createIntent(requireActivity(), target, pageType,
                searchConditions, hint, requestCode, false);
        Fragment parent = getParentFragment();
        if (parent != null) {
            parent.startActivityForResult(intent, requestCode);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (data == null || resultCode != Activity.RESULT_OK || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        ConditionData received = (ConditionData) bundle.getSerializable(getString(R.string.key_search_conditions));
        StationData station = (StationData) bundle.getSerializable(getString(R.string.key_station));
        String target = bundle.getString(getString(R.string.key_target));
        if (received != null) {
            if (received.type == 99) {
                received.updateCurrentDateTime();
            }
            searchConditions = received;
        }
        if (station == null) {
            // With no station the result means the current location, for the start only.
            station = new StationData();
            if (TextUtils.isEmpty(target) || target.equals(getString(R.string.value_history_type_start))) {
                station.setName(getString(R.string.label_here));
            }
        }
        // 座標はナビ種別128と3の場合のみ使う
        String lon = station.getLon();
        String lat = station.getLat();
        if (station.getNaviType() != 128 && station.getNaviType() != 3) {
            lon = null;
            lat = null;
        }
        if (TextUtils.isEmpty(target) || target.equals(getString(R.string.value_history_type_start))) {
            searchConditions.startName = TextUtils.isEmpty(station.getName()) ? getString(R.string.label_here) : station.getName();
            searchConditions.startLon = lon;
            searchConditions.startLat = lat;
            searchConditions.startCode = station.getId();
            searchConditions.startGid = station.getGid();
        } else if (target.equals(getString(R.string.value_history_type_goal))) {
            searchConditions.goalName = station.getName();
            searchConditions.goalLon = lon;
            searchConditions.goalLat = lat;
            searchConditions.goalCode = station.getId();
            searchConditions.goalGid = station.getGid();
        } else if (target.startsWith(getString(R.string.value_history_type_via))) {
            // The slot is the last character of the target, one-based.
            int cnt = Integer.parseInt(String.valueOf(target.charAt(target.length() - 1)));
            if (searchConditions.viaName == null || searchConditions.viaCode == null) {
                searchConditions.viaName = new ArrayList<>();
                searchConditions.viaCode = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(station.getName())) {
                String stId = station.getId() == null ? "" : station.getId();
                // A slot past the end is appended, not placed at its index.
                if (searchConditions.viaName.size() < cnt) {
                    searchConditions.viaName.add(station.getName());
                    searchConditions.viaCode.add(stId);
                } else {
                    searchConditions.viaName.set(cnt - 1, station.getName());
                    searchConditions.viaCode.set(cnt - 1, stId);
                }
            } else if (searchConditions.viaName.size() >= cnt && searchConditions.viaCode.size() >= cnt) {
                // A nameless result removes that slot, and later vias shift up one place.
                searchConditions.viaName.remove(cnt - 1);
                searchConditions.viaCode.remove(cnt - 1);
            }
        }
        updateUi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    /**
     * A condition handed back as its toString JSON, with the client condition as the second string if any: by the
     * date and time and the detail condition screens (sticky) and by the home tab. HomeTabFragment gets the result
     * back as a NamePairHolder, so it keeps the same condition.
     */
    public void onEventMainThread(StringPairHolder holder) {
        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(holder);
        ConditionData received = GsonProvider.gson.fromJson(holder.first, ConditionData.class);
        if (received != null) {
            if (received.type == 99) {
                received.updateCurrentDateTime();
            }
            searchConditions = received;
        }
        if (holder.second != null) {
            clientConditions = GsonProvider.gson.fromJson(holder.second, ClientSearchCondition.class);
        }
        refreshIrData();
        updateUi();
        NamePairHolder result = new NamePairHolder();
        result.first = searchConditions.toString();
        result.second = clientConditions.toString();
        EventBus.getInstance().post(result);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // onCreate reads the conditions only from the arguments, so a recreated page restarts from
        // the last edited condition.
        super.onSaveInstanceState(outState);
        if (getArguments() != null) {
            getArguments().putString("KEY_SEARCH_CONDITIONS", searchConditions.toString());
            getArguments().putString("KEY_CLIENT_CONDITIONS", clientConditions.toString());
            getArguments().putBoolean("KEY_IS_WEB_TO_APP", isWebToApp);
        }
    }

    @Override
    public ViewDataBinding getBinding() {
        return viewBinding;
    }

    @Override
    public String getScreenName() {
        return "NaviSearchF";
    }

    @Override
    public int getCategory() {
        return R.id.home;
    }

    /**
     * Bound to the search button: checks the start and goal, then opens the result list for the
     * condition (detour choices go into a copy, so they apply to this search only).
     */
    public static final class SearchAction {
        public final NaviSearchFragment fragment;

        public SearchAction(NaviSearchFragment fragment) {
            this.fragment = fragment;
        }

        public final void search() {
            ConditionData condition = fragment.searchConditions;
            if (TextUtils.isEmpty(condition.getFrom())) {
                Toast.makeText(fragment.getActivity(), R.string.err_msg_no_input_start, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(condition.getTo())) {
                Toast.makeText(fragment.getActivity(), R.string.err_msg_no_input_goal, Toast.LENGTH_SHORT).show();
                return;
            }
            if (condition.getTo().equals(condition.getFrom())) {
                Toast.makeText(fragment.getActivity(), R.string.err_msg_same_start_goal, Toast.LENGTH_SHORT).show();
                return;
            }
            if (ConditionUtil.hasIrFilter(condition)) {
                condition = condition.clone();
                condition.irId = fragment.viewBinding.detourLineList.getSelectedIds();
                condition.irName = fragment.viewBinding.detourLineList.getSelectedNames();
            }
            fragment.clientConditions.isSpecifySearch = condition.isSpecify;
            BaseFragment.postCategoryEvent(NaviFragment.FACTORY.newInstance(fragment.clientConditions, condition,
                    fragment.isWebToApp, false, null));
        }
    }
}
