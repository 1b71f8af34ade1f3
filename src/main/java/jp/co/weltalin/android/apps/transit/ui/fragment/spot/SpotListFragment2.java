/*
 * Fragment listing railway stations or bus stops near a start point. onCreate reads a JSON search
 * condition, an origin type and a bus flag from the arguments. onCreateView builds the layout for
 * that origin, parses the start coordinates and queues a nearby search, whose PoiSearchCallback
 * fills the list or shows the zero-match or error view. While the view exists, a StationDataHolder
 * event of the matching kind opens a StationInfoFragment for that station.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.banner.BaseFragment;
import app.api.client.CallRegistry;
import app.api.client.CallbackWrapper;
import app.mimelia.PageViewParam;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.PoiSearch;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import app.transit.list.RailStationAdapter;
import app.ads.measurement.ScreenLogger;
import app.model.StationDataHolder;

public class SpotListFragment2 extends BaseFragment {

    private static final String KEY_COND = "key_cond";
    private static final String KEY_FROM = "key_from";
    private static final String KEY_IS_BUS = "key_is_bus";

    /**
     * Decoded from the KEY_COND JSON; only startLat and startLon are read here, and it stays null
     * when there are no arguments.
     */
    public ConditionData condition = null;

    /**
     * Root of the inflated layout; PoiSearchCallback also shows and hides its children.
     */
    public View rootView;

    /**
     * Created by the first non-empty search reply; later replies append to it.
     */
    public RailStationAdapter adapter;

    /**
     * Set by PoiSearchCallback on the first result. While it is non-null, onCreateView reuses
     * rootView and starts no new search.
     */
    public RecyclerView recyclerView;

    /**
     * Origin of the screen. newInstance always stores 2, which picks the top-list layout, leaves
     * the action bar unchanged and skips the message view. Values 1 and 3 turn on page-view
     * logging, and 0 is used when no value was passed.
     */
    public int fromType = 0;

    /**
     * Chooses the bus-stop search, the conversion kind in PoiSearchCallback and which station
     * events are accepted.
     */
    public boolean isBus = false;

    /**
     * Only created when fromType is 1 or 3; onResume logs a page view through it when present.
     */
    public ScreenLogger loader;

    /**
     * Holds in-flight search calls so onDestroyView can cancel them.
     */
    public final CallRegistry callTracker = new CallRegistry();

    /**
     * Binding of the inflated layout, returned by getBinding.
     */
    public ViewDataBinding binding;

    /**
     * インスタンス生成
     *
     * @param query 検索条件(JSON)
     * @param isBus バスならtrue
     */
    public static SpotListFragment2 newInstance(String query, boolean isBus) {
        // query must be JSON that Gson can map to ConditionData, because onCreate decodes it
        // without a guard.
        final SpotListFragment2 fragment = new SpotListFragment2();
        final Bundle args = new Bundle();
        args.putString(KEY_COND, query);
        args.putInt(KEY_FROM, 2);
        args.putBoolean(KEY_IS_BUS, isBus);
        fragment.setArguments(args);
        return fragment;
    }

    public final void setMessageVisibility(int visibility) {
        // Has no effect when fromType is 2.
        if (fromType != 2) {
            rootView.findViewById(R.id.message).setVisibility(visibility);
        }
    }

    /**
     * 接続エラー表示
     *
     */
    public final void showConnectionError() {
        // Also reached from PoiSearchCallback on failure and from onCreateView when no start point
        // is known.
        rootView.findViewById(R.id.spot_getting).setVisibility(View.GONE);
        rootView.findViewById(R.id.list_clip).setVisibility(View.GONE);
        rootView.findViewById(R.id.zero_match).setVisibility(View.GONE);
        rootView.findViewById(R.id.text_connection_error).setVisibility(View.VISIBLE);
        setMessageVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // condition can still be null after this, which is why onCreateView checks it before
            // reading the coordinates.
            condition = GsonProvider.gson.fromJson(getArguments().getString(KEY_COND), ConditionData.class);
            fromType = args.getInt(KEY_FROM, 0);
            isBus = args.getBoolean(KEY_IS_BUS, false);
        }

        if (fromType == 1 || fromType == 3) {
            loader = new ScreenLogger(getActivity(), PageViewParam.listSpotGenre);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Until a first result arrives, each call inflates a new layout and starts a new search.
        // After that the existing rootView and list are reused.
        if (recyclerView == null) {
            if (fromType == 2) {
                final int tmpLayoutResID = R.layout.fragment_spot_top_list;
                // Inflated without attaching to a parent; the fragment framework attaches the
                // returned root.
                binding = DataBindingUtil.inflate(inflater, tmpLayoutResID, null, false);
            } else {
                final int tmpLayoutResID = R.layout.fragment_spot_result_list;
                binding = DataBindingUtil.inflate(inflater, tmpLayoutResID, null, false);
            }

            rootView = binding.getRoot();

            // Initial state: loading view and message shown; error, zero-match and list hidden
            // until the callback decides.
            setMessageVisibility(View.VISIBLE);
            rootView.findViewById(R.id.spot_getting).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.text_connection_error).setVisibility(View.GONE);
            rootView.findViewById(R.id.zero_match).setVisibility(View.GONE);
            rootView.findViewById(R.id.list_clip).setVisibility(View.GONE);
            final PoiSearch search = new PoiSearch();
            final double lat;
            // An empty or absent coordinate becomes 0; a non-numeric string makes parseDouble
            // throw NumberFormatException.
            if (condition != null && !TextUtils.isEmpty(condition.startLat)) {
                lat = Double.parseDouble(condition.startLat); // 緯度
            } else {
                lat = 0;
            }
            final double lng;
            if (condition != null && !TextUtils.isEmpty(condition.startLon)) {
                lng = Double.parseDouble(condition.startLon); // 経度
            } else {
                lng = 0;
            }
            // Only when both coordinates are 0 is there no start point, and the error shows
            // without any request; lat 35.0 with lng 0 is still searched.
            if (lat == 0 && lng == 0) {
                showConnectionError();
            } else {
                final retrofit2.Call<PoiSearchData> call;
                // Both searches pass the same third argument; only the bus flag picks which one
                // runs.
                if (isBus) {
                    // バス停の検索
                    call = search.searchNearbyWithResults(lat, lng, "20");
                } else {
                    // 駅の検索
                    call = search.searchNearbyByResults(lat, lng, "20");
                }
                // The call is tracked right after it is queued so that onDestroyView can cancel it.
                call.enqueue(new CallbackWrapper<>(new PoiSearchCallback(this, search)));
                callTracker.calls.add(call);
            }
        }
        // The result layout gets its own title and back icon; when fromType is 2 the action bar is
        // left unchanged.
        if (fromType != 2) {
            setActionBarTitleRes(R.string.spot_genre_station);
            setHomeAsUpIcon(R.drawable.icn_toolbar_spot_back);
        }

        // 区切り線のパディング
        final DividerRecyclerView dividerRecyclerView = rootView.findViewById(R.id.list_clip);
        // Indents the list dividers on the left by the list padding dimension.
        dividerRecyclerView.setDividerLeftPadding(ResourceTimeUtils.getDimensionPixelSize2(R.dimen.list_padding));

        // Paired with the unregister in onDestroyView, so each view lifetime registers once.
        de.greenrobot.event.EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops station events once the view is gone.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // A search cancelled with its view starts again when onCreateView runs while recyclerView
        // is still null.
        callTracker.cancelAll();
    }

    /**
     * イベント
     *
     * @param event イベント
     */
    public void onEventMainThread(StationDataHolder event) {
        // バス/駅の種別が異なる場合はスキップ
        if (isBus != event.station.isTypeBus()) {
            return;
        }
        // The Intent only gathers extras; its data and action are never set, so key_uri and
        // key_Action are stored as null.
        Intent intent = new Intent();
        intent.putExtra("station", event.station);
        final StationInfoFragment fragment = new StationInfoFragment();
        Bundle arguments = intent.getExtras();
        // getExtras can return null, so a fresh Bundle is used in that case.
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putParcelable("key_uri", intent.getData());
        arguments.putString("key_Action", intent.getAction());
        // StationInfoFragment receives request code 4 among its arguments.
        arguments.putInt("REQUEST_CODE", 4);
        fragment.setArguments(arguments);
        postCategoryEvent(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Up navigation shows a new SpotTopFragment; true is returned for every item, so each is
        // reported as handled.
        if (item.getItemId() == android.R.id.home) {
            postCategoryEvent(SpotTopFragment.Factory.newInstance());
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loader != null) {
            loader.logPageView();
        }
    }

    @Override
    public ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    @NonNull
    public String getScreenName() {
        return "StationListF";
    }

    @Override
    public int getCategory() {
        return R.id.spot;
    }
}
