/*
 * Runs the spot search top screen: it finds the user's position, then shows nearby spots in icon
 * tabs (up to fourteen) inside a ViewPager, or a panel explaining why no position is available.
 * onCreateView first tries a position already held in the fields, then a cached one, either an
 * encoded file with a one-hour expiry or older SharedPreferences. onResume starts live GPS updates
 * when the position is still zero or location has just been switched on. Location and nearby-spot
 * requests are RxJava subscriptions kept in one CompositeSubscription that the lifecycle callbacks
 * tear down. updateViewState switches the panels by a state code and, depending on
 * pendingPagerSetup, either builds the pager afresh or rebuilds its adapter and tabs, while public
 * static helpers let listener and observer classes read and change the private state.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;

import o.AppContextHolder;
import o.ActionBarHost;
import o.BaseTabFragment;
import o.BeaconSender;
import rx.subscriptions.CompositeSubscription;
import o.EventBus;
import o.FragmentHostActivity;
import o.LatLonRequest;
import o.LocalStore;
import o.LocationHelper;
import o.LocationSettingClickListener;
import o.LocationUpdateObserver;
import o.LocationUpdater;
import o.NearbySpotObserver;
import o.PermissionChecker;
import event.PermissionResultEvent;
import o.PermissionSettingClickListener;
import o.ProgressHelper;
import o.SearchClickListener;
import o.SearchCloseListener;
import o.SearchFocusChangeListener;
import o.SearchQueryTextListener;
import o.SpotKeywordSearchFragment;
import o.SpotSearchListFragment;
import o.SpotTabsAdapter;
import rx.Subscription;
import o.SubscriptionHolder;
import o.TabEvent;
import o.TabPageChangeListener;
import o.TabSetupRunnable;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotTopFragment extends BaseTabFragment {

    /**
     * Encoded name of the private file that caches the position; the two keys below are encoded
     * JSON keys inside it for the "lat,lon" string and its expiry time in milliseconds.
     */
    private static final String currentLocationFileName = LocalStore.encodeKey("current_location");

    private static final String currentLatLonKey = LocalStore.encodeKey("current_lat_lon");

    private static final String currentExpireKey = LocalStore.encodeKey("current_expire");

    private SpotTabsAdapter tabsAdapter;

    private SearchView searchView;

    /**
     * Latitude and longitude count as known only when both are positive; zero means not yet
     * obtained, and onResume checks for zero to decide whether to start GPS updates.
     */
    private double latitude;

    private double longitude;

    private String currentLocationName;

    /**
     * Shows the current place name; buildConditionData copies its text as the start name, so it
     * must be found in onCreateView before any search condition is built.
     */
    private TextView currentLocationText;

    private View titleBar;

    /**
     * GPS現在地取得中レイアウト
     */
    @Bind(R.id.spot_gps_layout) View mLocationLayout;

    /**
     * GPS現在地取得中アイコン
     */
    @Bind(R.id.spot_gps_getting) View mProgress;

    /**
     * GPS現在地未取得時レイアウト
     */
    @Bind(R.id.spot_gps_missing) View mLocationMissing;

    /**
     * GPS現在地未取得時GPS電源OFFレイアウト
     */
    @Bind(R.id.spot_gps_setting) View mLocationSetting;

    /**
     * GPS現在地未取得時GPS電源OFFテキスト
     */
    @Bind(R.id.spot_gps_setting_off) View mLocationSettingOff;

    /**
     * GPS現在地未取得時パーミッションOFFテキスト
     */
    @Bind(R.id.spot_gps_permission_off) View mLocationPermissionOff;

    /**
     * GPS電源設定ボタン
     */
    @Bind(R.id.location_setting_btn) View mLocationSettingBtn;

    /**
     * タブレイアウト.
     */
    @Bind(R.id.tab_layout) public TabLayout mTabLayout;

    /**
     * ビューページャ.
     */
    @Bind(R.id.view_pager) public ViewPager mViewPager;

    View rootView;

    private LayoutInflater layoutInflater;

    /**
     * True until clearPendingPagerSetup runs, and set back to true on every onResume; while true,
     * updateViewState builds the pager through setupViewPager instead of only refreshing its
     * adapter and tabs.
     */
    private boolean pendingPagerSetup = true;

    private View grayOutView;

    private View grayOutTitleView;

    /**
     * Maps tab position to icon selector drawable for keys 0 to 13, matching the fourteen
     * iterations of setupTabs; a position outside this range would yield 0 from
     * SparseIntArray.get.
     */
    private static final SparseIntArray tabIconResIds;

    static {
        tabIconResIds = new SparseIntArray();
        tabIconResIds.put(0, R.drawable.icn_spot_station_tab_selector);
        tabIconResIds.put(1, R.drawable.icn_spot_features_tab_selector);
        tabIconResIds.put(2, R.drawable.icn_spot_cafe_tab_selector);
        tabIconResIds.put(3, R.drawable.icn_spot_restaurant_tab_selector);
        tabIconResIds.put(4, R.drawable.icn_spot_fastfood_tab_selector);
        tabIconResIds.put(5, R.drawable.icn_spot_noodle_tab_selector);
        tabIconResIds.put(6, R.drawable.icn_spot_izakaya_tab_selector);
        tabIconResIds.put(7, R.drawable.icn_spot_bar_tab_selector);
        tabIconResIds.put(8, R.drawable.icn_spot_shopping_tab_selector);
        tabIconResIds.put(9, R.drawable.icn_spot_conveniencestore_tab_selector);
        tabIconResIds.put(10, R.drawable.icn_spot_bank_tab_selector);
        tabIconResIds.put(11, R.drawable.icn_spot_sight_tab_selector);
        tabIconResIds.put(12, R.drawable.icn_spot_hotel_tab_selector);
        tabIconResIds.put(13, R.drawable.icn_spot_rentcar_tab_selector);
    }

    private int selectedTabIndex = 0;

    /**
     * Zero by default; compared with -1 and -2 in onResume, changed through
     * setLocationSettingState, and kept across recreation under KEY_LOCATION_SETTING.
     */
    private int locationSettingState = 0;

    public static View getGrayOutView(SpotTopFragment fragment) {
        return fragment.grayOutView;
    }

    public static BeaconSender getAdManager(SpotTopFragment fragment) {
        return fragment.adManager;
    }

    /**
     * Always returns false, so callers can clear the flag inside an expression; the setters below
     * likewise return the value they stored.
     */
    public static boolean clearPendingPagerSetup(SpotTopFragment fragment) {
        fragment.pendingPagerSetup = false;
        return false;
    }

    public static double setLongitude(SpotTopFragment fragment, double value) {
        fragment.longitude = value;
        return value;
    }

    public static int getSelectedTabIndex(SpotTopFragment fragment) {
        return fragment.selectedTabIndex;
    }

    // キーワードで検索する
    public static void showKeywordSearch(SpotTopFragment fragment, String query) {
        // The current search condition is serialized with toString and passed, together with the
        // query text, to the keyword search screen.
        addFragment(SpotKeywordSearchFragment.newInstance(fragment.buildConditionData().toString(), query));
    }

    public static View getGrayOutTitleView(SpotTopFragment fragment) {
        return fragment.grayOutTitleView;
    }

    public static void refreshNearbySpots(SpotTopFragment fragment) {
        fragment.fetchNearbySpots();
    }

    public static void refreshTabs(SpotTopFragment fragment) {
        fragment.setupTabs();
    }

    public static String setCurrentLocationName(SpotTopFragment fragment, String name) {
        fragment.currentLocationName = name;
        return name;
    }

    /**
     * Posts the same type-3 TabEvent that updateLocation posts, but without starting location
     * updates.
     */
    public static void notifyLocationUpdate() {
        TabEvent event = new TabEvent();
        event.type = 3;
        EventBus.getDefault().post(event);
    }

    public static void changeViewState(SpotTopFragment fragment, int state) {
        fragment.updateViewState(state);
    }

    public static boolean isPendingPagerSetup(SpotTopFragment fragment) {
        return fragment.pendingPagerSetup;
    }

    public static double setLatitude(SpotTopFragment fragment, double value) {
        fragment.latitude = value;
        return value;
    }

    public static int setLocationSettingState(SpotTopFragment fragment, int state) {
        fragment.locationSettingState = state;
        return state;
    }

    // 現在地をファイルに保存する（有効期限は1時間）
    public static void saveCurrentLocation(SpotTopFragment fragment) {
        // Example: latitude 35.5 and longitude 139.7 are stored as "35.5,139.7" with an expiry of
        // now plus 3600000 ms (one hour). onCreateView later splits this string on the comma, and
        // hasValidCachedLocation rejects it once that time has passed.
        File file = new File(fragment.getContext().getFilesDir(), currentLocationFileName);
        String latLon = Double.toString(fragment.latitude) + "," + Double.toString(fragment.longitude);
        Long expire = System.currentTimeMillis() + 3600000L;
        try {
            LocalStore.save(fragment.getContext(), file, currentLatLonKey, latLon,
                    new String[]{currentExpireKey}, new Long[]{expire});
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void collapseSearchView(SpotTopFragment fragment) {
        if (fragment.searchView != null) {
            fragment.searchView.setIconified(true);
        }
    }

    @Override
    public final int getNavigationItemId() {
        return R.id.spot;
    }

    /**
     * スポット検索トップ画面を生成する。
     *
     * @return スポット検索トップ画面
     */
    public static SpotTopFragment newInstance() {
        SpotTopFragment fragment = new SpotTopFragment();
        // An empty arguments Bundle is attached so getArguments returns a non-null Bundle.
        fragment.setArguments(new Bundle());

        return fragment;
    }

    /**
     * Holds the CompositeSubscription for location and spot requests; it is created lazily when a
     * request is added, and is unsubscribed and nulled on pause, stop and view destruction.
     */
    private SubscriptionHolder subscriptions = new SubscriptionHolder();

    private BeaconSender adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // バナーの初期化
        adManager = new BeaconSender(getActivity(), "YOUR_AD_SPACE_ID");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_spot_top, container, false);
        // Asks the window to keep the soft keyboard hidden when the screen appears.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // updateViewState, called further down, returns early while mTabLayout is still null, so
        // binding must come first.
        ButterKnife.bind(this, rootView);

        // Busプロデュースクラスの登録
        EventBus.getDefault().register(this, false);

        // タイトル設定
        ActionBar ab1 = ((ActionBarHost) getActivity()).getSupportActionBar();
        if (ab1 != null) {
            ab1.ˏ(R.string.spot_search);
        }

        final ActionBar ab2 = ((ActionBarHost) getActivity()).getSupportActionBar();
        if (ab2 != null) {
            ab2.ˊ();
            ab2.ॱ(R.drawable.icn_toolbar_spot_top);
        }

        currentLocationText = (TextView) ButterKnife.findById(rootView, R.id.current_location_text);
        // 起動中に緯度経度が取れるのでフラグメント復帰時
        if (latitude > 0 && longitude > 0) {
            fetchNearbySpots();
        } else if (hasValidCachedLocation()) {
            File file = new File(getContext().getFilesDir(), currentLocationFileName);
            // Without the cache file, the position comes from the older SharedPreferences store,
            // where latitude and longitude are separate strings. An empty string leaves the field
            // at zero, and a non-numeric one makes parseDouble throw.
            if (!file.exists()) {
                SharedPreferences locationStore = getContext().getSharedPreferences("current_location", Context.MODE_PRIVATE);
                String latStr = locationStore.getString("current_lat", "");
                boolean nullLatCheck = latStr == null || latStr.equals("") || latStr.length() == 0 ? true : false;
                if (!nullLatCheck) {
                    latitude = Double.parseDouble(latStr);
                }
                String lonStr = locationStore.getString("current_lon", "");
                boolean nullLonCheck = lonStr == null || lonStr.equals("") || lonStr.length() == 0 ? true : false;
                if (!nullLonCheck) {
                    longitude = Double.parseDouble(lonStr);
                }
                if (latitude > 0 && longitude > 0) {
                    fetchNearbySpots();
                } else {
                    // State 99 falls into the last branch of updateViewState, which shows the
                    // position-missing panel.
                    updateViewState(99);
                }
            } else {
                String latLongStr;
                try {
                    final JSONObject cachedObject = LocalStore.load(getContext(), file, currentLatLonKey, new String[]{currentExpireKey});
                    latLongStr = cachedObject.getString(currentLatLonKey);
                } catch (Exception e) {
                    // 読み込めない場合は未取得として扱う
                    latLongStr = null;
                }
                boolean nullCheck = latLongStr == null || latLongStr.equals("") || latLongStr.length() == 0 ? true : false;
                if (!nullCheck) {
                    // Only an exact two-part value such as "35.5,139.7" is parsed; any other shape
                    // leaves the fields unchanged, which leads to state 99 when they are still
                    // zero.
                    String[] parts = latLongStr.split(",");
                    if (parts.length == 2) {
                        latitude = Double.parseDouble(parts[0]);
                        longitude = Double.parseDouble(parts[1]);
                    }
                }
                if (latitude > 0 && longitude > 0) {
                    fetchNearbySpots();
                } else {
                    updateViewState(99);
                }
            }
        }

        // The inflater is kept for setupTabs, which inflates one custom view per tab.
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleBar = ButterKnife.findById(rootView, R.id.title_bar);
        setupTitleBar(titleBar);
        grayOutTitleView = ButterKnife.findById(titleBar, R.id.gray_out_title_view);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A CompositeSubscription stays unsubscribed once unsubscribe is called and would cancel
        // anything added to it later, so it is dropped here and the next request creates a fresh
        // one.
        if (subscriptions.compositeSubscription != null) {
            subscriptions.compositeSubscription.unsubscribe();
            subscriptions.compositeSubscription = null;
        }
        // Collapsing the search view closes any open search before the screen leaves the
        // foreground.
        if (searchView != null) {
            searchView.setIconified(true);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (subscriptions.compositeSubscription != null) {
            subscriptions.compositeSubscription.unsubscribe();
            subscriptions.compositeSubscription = null;
        }
        if (searchView != null) {
            searchView.setIconified(true);
        }

    }

    /**
     * Viewが破棄された時の処理を行う。
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The title bar is handed to subscribers as a type-2 TabEvent before the bound views are
        // cleared.
        TabEvent event = new TabEvent();
        event.view = titleBar;
        event.type = 2;
        EventBus.getDefault().post(event);
        if (subscriptions.compositeSubscription != null) {
            subscriptions.compositeSubscription.unsubscribe();
            subscriptions.compositeSubscription = null;
        }
        if (searchView != null) {
            searchView.setIconified(true);
        }

        // After unbind the bound fields are null, which makes any later updateViewState call
        // return early.
        ButterKnife.unbind(this);

        // Busプロデュースクラス登録解除
        EventBus.getDefault().unregister(this);
    }

    // 位置情報を更新する処理
    private void startLocationUpdates() {
        final FragmentHostActivity activity = getActivity();
        final int status;

        // Location services are checked before the permission, so when both are missing the screen
        // shows the location-off panel (state 2) rather than the permission panel (state 3).
        if (!LocationHelper.isLocationEnabled()) {
            status = -2;
        } else
        if (!(PermissionChecker.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            status = -1;
        } else {
            status = 0;
        }

        if (status == -2) {
            updateViewState(2);
            return;
        }

        if (status == -1) {
            updateViewState(3);
            return;
        }

        final LocationUpdater locationHelper;
        LocationUpdater.Builder builder = new LocationUpdater.Builder();
        // 1秒間隔
        builder.interval = 1000;
        builder.priority = 102;
        locationHelper = new LocationUpdater(builder.priority, builder.interval, builder.fastestInterval, builder.smallestDisplacement);

        if (!locationHelper.apiClient.isConnected()) {
            locationHelper.apiClient.connect();
            locationHelper.connected = false;
        }

        // 位置情報をリクエスト
        Subscription subscription = locationHelper.requestUpdates().subscribe(new LocationUpdateObserver(this, locationHelper));
        // The composite is created lazily because the lifecycle callbacks null it; every request
        // added here is cancelled together on the next pause, stop or view destruction.
        if (subscriptions.compositeSubscription == null) {
            subscriptions.compositeSubscription = new CompositeSubscription();
        }
        subscriptions.compositeSubscription.add(subscription);

        // ローディング表示
        updateViewState(0);
    }

    /**
     * 緯度経度取得後処理
     */
    private void fetchNearbySpots() {
        // 近くのスポット情報を取得
        LatLonRequest spotHelper = new LatLonRequest();
        // Copies the latitude and longitude fields into the request as they are now, so both must
        // be set first; the subscription joins the same composite and is cancelled with it.
        spotHelper.latitude = latitude;
        spotHelper.longitude = longitude;
        Subscription subscription = spotHelper.request().subscribe(new NearbySpotObserver(this));
        if (subscriptions.compositeSubscription == null) {
            subscriptions.compositeSubscription = new CompositeSubscription();
        }
        subscriptions.compositeSubscription.add(subscription);
    }

    /**
     * GPS状態に応じた表示をする。
     */
    private void updateViewState(int state) {
        // Returns without changes before onCreateView has inflated the layout, or after
        // onDestroyView has unbound the views; the mTabLayout check covers the latter because
        // rootView is never cleared.
        if (rootView == null) {
            return;
        }

        if (mTabLayout == null) {
            return;
        }

        // State 0 shows the progress panel and state 1 hides the panels and shows the pager. State
        // 2 shows the location-off message with a settings button, state 3 the permission-off
        // message with a permission button, and any other code, such as 99, the position-missing
        // panel.
        if (state == 0) {
            mLocationLayout.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
            mLocationMissing.setVisibility(View.GONE);
            mLocationSetting.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        } else if (state == 1) {
            mLocationLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            updateLocationText();
        } else if (state == 2) {
            mLocationLayout.setVisibility(View.VISIBLE);
            mLocationSetting.setVisibility(View.VISIBLE);
            mLocationSettingOff.setVisibility(View.VISIBLE);
            mLocationPermissionOff.setVisibility(View.GONE);
            mLocationSettingBtn.setClickable(true);
            mLocationSettingBtn.setOnClickListener(new LocationSettingClickListener(this));
            mProgress.setVisibility(View.GONE);
            mLocationMissing.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            updateLocationText();
        } else if (state == 3) {
            mLocationLayout.setVisibility(View.VISIBLE);
            mLocationSetting.setVisibility(View.VISIBLE);
            mLocationPermissionOff.setVisibility(View.VISIBLE);
            mLocationSettingOff.setVisibility(View.GONE);
            mLocationSettingBtn.setClickable(true);
            mLocationSettingBtn.setOnClickListener(new PermissionSettingClickListener(this));
            mProgress.setVisibility(View.GONE);
            mLocationMissing.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            updateLocationText();
        } else {
            mLocationLayout.setVisibility(View.VISIBLE);
            mLocationMissing.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            mLocationSetting.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            updateLocationText();
        }

        // While pendingPagerSetup is true, the pager is built through setupViewPager and nothing
        // else happens, whatever the state.
        if (pendingPagerSetup) {
            setupViewPager();
            return;
        }

        // State 0 only shows the progress panel. Every other state rebuilds the adapter from the
        // current condition, refills the custom tab views, calls adManager.send, and hands the
        // first tab, if there is one, to its ˊॱ's ˎ method.
        if (state != 0) {
            // タブの準備
            ConditionData conditionData = buildConditionData();
            tabsAdapter = new SpotTabsAdapter(getChildFragmentManager(), conditionData);
            mViewPager.setAdapter(tabsAdapter);
            // 駅・空港を表示
            setupTabs();
            adManager.send();
            TabLayout mTabLayout = this.mTabLayout;
            TabLayout.Tab mTab = null;
            if (0 < mTabLayout.ˎ.size()) {
                mTab = mTabLayout.ˎ.get(0);
            }

            if (mTab != null) {
                if (mTab.ˊॱ == null) {
                    // A first tab whose ˊॱ is null stops the refresh with
                    // IllegalArgumentException.
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                mTab.ˊॱ.ˎ(mTab);
            }
        }
    }

    /**
     * 現在地を更新する。
     */
    private void updateLocationText() {
        // A null or empty name shows the no-current-location text; otherwise the name is formatted
        // into the current-location string.
        boolean locationCheck = currentLocationName == null || currentLocationName.equals("") || currentLocationName.length() == 0 ? true : false;
        if (locationCheck) {
            currentLocationText.setText(AppContextHolder.getInstance().getString(R.string.spot_top_no_current_location));
        } else {
            currentLocationText.setText(AppContextHolder.getInstance().getString(R.string.spot_current_location, currentLocationName));
        }
    }

    private ConditionData buildConditionData() {
        // Starts from the saved condition and overrides only the start point; the start name is
        // whatever the location text view currently shows, as last set by updateLocationText.
        ConditionData conditionData = ConditionData.loadSavedData();
        // 現在地
        conditionData.startName = currentLocationText.getText().toString();
        // Coordinates are set only when both are positive; otherwise the saved condition's start
        // coordinates stay.
        if (latitude > 0 && longitude > 0) {
            conditionData.startLat = String.valueOf(latitude);
            conditionData.startLon = String.valueOf(longitude);
        }
        return conditionData;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // Menu.NONE is the id of the spot search item added in onCreateOptionsMenu, which
            // opens the spot list for the current condition.
            case Menu.NONE:
                addFragment(SpotSearchListFragment.newInstance(buildConditionData().toString()));
                break;

            // Home replaces this screen with a new instance built the same way as newInstance.
            case android.R.id.home:
                SpotTopFragment fragment2 = new SpotTopFragment();
                fragment2.setArguments(new Bundle());
                replaceFragment(fragment2);
                break;

            default:
                break;
        }
        // Returns true for every item, including unknown ones, after the superclass has also seen
        // it.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-arms the full pager setup, so the next updateViewState call rebuilds the
        // pager.
        pendingPagerSetup = true;
        // A state of -1 skips all location work on resume.
        if (locationSettingState == -1) {
            return;
        }
        // An unexpired cache with still-zero coordinates returns early, so no GPS update starts;
        // the current-location button can still start one.
        if (hasValidCachedLocation() && latitude == 0 && longitude == 0) {
            return;
        }

        // Starts updates when location was off (-2) and has since been switched on, or when either
        // coordinate is still zero; for example, latitude 35.5 with longitude 0 also restarts
        // them.
        if ((locationSettingState == -2 && LocationHelper.isLocationEnabled()) || latitude == 0 || longitude == 0) {
            startLocationUpdates();
            return;
        }
    }

    /**
     * タブの設定
     */
    private void setupViewPager() {
        // A fresh adapter is built from the current condition on each call; the tab views are set
        // up later by TabSetupRunnable, which is posted to the TabLayout's message queue.
        ConditionData conditionData = buildConditionData();
        tabsAdapter = new SpotTabsAdapter(getChildFragmentManager(), conditionData);
        mViewPager.setAdapter(tabsAdapter);
        mTabLayout.post(new TabSetupRunnable(this));
        ViewPager mViewPager = this.mViewPager;
        TabPageChangeListener pageChangeListener = new TabPageChangeListener(this);
        // The listener list is created on first use. Each call replaces any earlier
        // TabPageChangeListener with a new one.
        if (mViewPager.ˎ == null) {
            mViewPager.ˎ = new ArrayList<>();
        }
        for (int i = mViewPager.ˎ.size() - 1; i >= 0; i--) {
            if (mViewPager.ˎ.get(i) instanceof TabPageChangeListener) {
                mViewPager.ˎ.remove(i);
            }
        }
        mViewPager.ˎ.add(pageChangeListener);
    }

    private boolean hasValidCachedLocation() {
        // Example: an expiry of 1000 ms still passes when now is 1000, but at 1001 the cache
        // counts as expired, since the comparison is strictly greater.
        Long currentTime = System.currentTimeMillis();
        File file = new File(getContext().getFilesDir(), currentLocationFileName);
        // Without the file, the older SharedPreferences store decides: a missing or past
        // current_expire gives false, and having both current_lat and current_lon gives true.
        if (!file.exists()) {
            SharedPreferences locationStore = getContext().getSharedPreferences("current_location", Context.MODE_PRIVATE);
            if (!locationStore.contains("current_expire") || currentTime > locationStore.getLong("current_expire", 0)) {
                return false;
            }
            if (locationStore.contains("current_lat") && (locationStore.contains("current_lon"))) {
                return true;
            }
        }
        final JSONObject cachedObject;
        try {
            // Any exception from LocalStore.load counts as no valid cache.
            cachedObject = LocalStore.load(getContext(), file, currentLatLonKey, new String[]{currentExpireKey});
        } catch (Exception e) {
            return false;
        }

        try {
            if (!cachedObject.has(currentExpireKey)) {
                return false;
            }

            if (currentTime > cachedObject.getLong(currentExpireKey)) {
                return false;
            }
        } catch (JSONException e) {
            return false;
        }
        // An unexpired entry still needs the lat,lon key to count.
        return cachedObject.has(currentLatLonKey);
    }

    @OnClick(R.id.current_location_btn)
    public void updateLocation() {
        // The type-3 TabEvent is posted before updates start, matching notifyLocationUpdate.
        TabEvent event = new TabEvent();
        event.type = 3;
        EventBus.getDefault().post(event);
        // GPSの位置を更新する
        startLocationUpdates();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_view, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search_view);
        searchView = (SearchView) searchItem.getActionView();
        // Starts collapsed to the search icon; onPause, onStop and onDestroyView collapse it
        // again.
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(false);
        // grayOutView is looked up here rather than in onCreateView, so getGrayOutView returns
        // null until the menu has been created. The nested getChildAt chain that follows depends
        // on SearchView's internal layout and throws if that layout differs.
        grayOutView = ButterKnife.findById(rootView, R.id.gray_out_view);

        ((AutoCompleteTextView) ((LinearLayout) ((LinearLayout) ((LinearLayout) searchView
                .getChildAt(0)).getChildAt(2)).getChildAt(1)).getChildAt(0)).setTextSize(16);

        // テキスト色
        ((AutoCompleteTextView) searchView.findViewById(R.id.search_src_text)).setTextColor(Color
                .rgb(51, 51, 51));

        // 検索のアイコン
        ImageView searchViewItem = (ImageView) searchView.findViewById(R.id.search_button);
        searchViewItem.setImageResource(R.drawable.icn_spot_search_md);

        SearchView.SearchAutoComplete mSearchEdittext = (SearchView.SearchAutoComplete) searchView
                .findViewById(R.id.search_src_text);

        // サーチヒントの設定
        mSearchEdittext.setHint(AppContextHolder.getInstance().getString(R.string.spot_search_view_hint));

        // ヒントテキスト色
        mSearchEdittext.setHintTextColor(Color.rgb(153, 153, 153));
        // テキスト背景色
        mSearchEdittext.setBackgroundColor(Color.rgb(255, 255, 255));

        // 入力時のリスナー
        mSearchEdittext.setOnFocusChangeListener(new SearchFocusChangeListener(this));

        // 下線部分の背景
        View plateLayout = searchView.findViewById(R.id.search_plate);
        plateLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Closeタグを自前の画像に差し替える
        ImageView closeBtn = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeBtn.setImageResource(R.drawable.close01);

        searchView.setOnQueryTextListener(new SearchQueryTextListener(this));

        searchView.setOnSearchClickListener(new SearchClickListener(this));

        searchView.setOnCloseListener(new SearchCloseListener(this));

        // Added with item id Menu.NONE, which onOptionsItemSelected maps to the spot search list.
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, getString(R.string.label_menu_spotsearch))
                .setIcon(R.drawable.icn_myspot).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 現在の設定状態を保存する
        outState.putInt("KEY_LOCATION_SETTING", locationSettingState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // 状態を復元する
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, the same as the field's default.
            locationSettingState = savedInstanceState.getInt("KEY_LOCATION_SETTING");
        }
    }

    // パーミッション結果
    public void onEventMainThread(PermissionResultEvent event) {
        // Only request code 1 is handled; other permission results are ignored.
        if (event.requestCode == 1) {
            final String[] permissions = event.permissions;
            final int[] grantResults = event.grantResults;
            // Counts as granted only when exactly one result came back, it is PERMISSION_GRANTED,
            // and it is for ACCESS_FINE_LOCATION.
            final boolean gpsPermissionGranted = grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION);
            if (gpsPermissionGranted) {
                // リトライ
                startLocationUpdates();
            } else {
                // When shouldShowRequestPermissionRationale returns false, a short toast asks for
                // the GPS permission; otherwise nothing is shown.
                if (!ProgressHelper.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Toast.makeText(getActivity(),
                            AppContextHolder.getInstance().getString(R.string.request_gps_permission), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * 駅・空港、グルメなどのタブを作成する。
     */
    private void setupTabs() {
        // Covers positions 0 to 13; positions past the TabLayout's current tab count are skipped,
        // so fewer tabs just get fewer custom views.
        for (int i = 0; i < 14; i ++) {
            TabLayout mTabLayout = this.mTabLayout;
            TabLayout.Tab mTab = null;
            if (i >= 0 && i < mTabLayout.ˎ.size()) {
                mTab = mTabLayout.ˎ.get(i);
            }
            if (mTab != null) {
                // A fresh view_tab layout is inflated for each tab on every call, without a
                // parent.
                View mView = layoutInflater.inflate(R.layout.view_tab, null);
                mTab.ᐝ = mView;
                if (mTab.ʼ != null) {
                    mTab.ʼ.ॱ();
                }
                // selectedTabIndex ends as the last position whose ˊ() is true, and keeps its old
                // value if none is.
                if (mTab.ˊ()) {
                    selectedTabIndex = i;
                }
                // タブに画像
                ImageView tabIcon = (ImageView) mView.findViewById(R.id.tab_icon);
                // The icon and the title both come from position i, in tabIconResIds and
                // SpotTabsAdapter.tabTitles, so both must list the tabs in the same order.
                tabIcon.setImageResource(tabIconResIds.get(i));

                // タイトル
                TextView tabTitle = (TextView) mView.findViewById(R.id.tab_title);
                tabTitle.setText(SpotTabsAdapter.tabTitles.get(i));
            }
        }
    }

    /**
     * Hands LocalStore.migrateFromPreferences the preference file "current_location" with its
     * current_lat, current_lon and current_expire keys, the encoded cache file name,
     * currentLatLonKey as the dump name and currentExpireKey as the stored expiry key. These are
     * the same names that onCreateView and hasValidCachedLocation read.
     */
    public static void storeLocationToPreferences(AppContextHolder context) {
        final String[] dumpKeys = {"current_lat", "current_lon"};
        final String dumpFileName = currentLatLonKey;
        final String[] dumpTTLKeys = {"current_expire"};
        final String[] storeKeys = {currentExpireKey};
        LocalStore.migrateFromPreferences(context, "current_location", currentLocationFileName, dumpKeys, dumpFileName, dumpTTLKeys, storeKeys);
    }
}
