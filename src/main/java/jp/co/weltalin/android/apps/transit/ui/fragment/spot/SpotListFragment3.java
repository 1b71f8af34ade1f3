/*
 * Shows a paged list of spots of one genre around the coordinates in the condition data passed to
 * newInstance and parsed in onCreate. onCreateView inflates a layout chosen by from, shows the
 * loading indicator and calls searchPois. searchPois builds a query with genre-specific parameters
 * and enqueues the search. The callback either shows a zero-match message, builds the list with a
 * SpotListScrollListener on the first page, or appends features on later pages; failures and
 * missing coordinates show a connection error. Item events arrive through EventBus while the view
 * exists.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Collection;
import java.util.LinkedHashMap;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.PoiSearch;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

import app.transit.list.LocoClipAdapter;
import app.banner.BaseFragment;
import app.ads.measurement.ScreenLogger;
import app.model.StringIntHolder;
import app.mimelia.PageViewParam;
import app.api.client.CallRegistry;
import app.api.client.CallbackWrapper;

import kotlin.Pair;

public class SpotListFragment3 extends BaseFragment {
    public View rootView;

    /** コンディション. */
    public ConditionData conditionData = null;
    /** ジャンルID. */
    public int genre = R.string.spot_near_spot_list;
    /** 遷移元. */
    public int from = 0;
    /**
     * スタート位置.
     */
    public int start = 1;
    /**
     * 1ページの表示件数.
     */
    private static final String RESULTS = String.valueOf(20);

    /**
     * Total hit count from the latest non-empty response. Paging stops once `start` passes it.
     */
    public int totalCount;
    /**
     * This is set only on the first non-empty response. After that, onCreateView reuses rootView
     * instead of inflating and searching again.
     */
    public RecyclerView recyclerView;
    /**
     * Created on the first non-empty response; later responses append to its features.
     */
    public LocoClipAdapter adapter;


    public ViewDataBinding binding;
    /**
     * Created only when from is 1 or 3, so page views are logged for those origins alone.
     */
    public ScreenLogger helper;
    /**
     * Every search is added here so that onDestroyView can cancel all pending ones.
     */
    public final CallRegistry calls = new CallRegistry();

    /**
     * フラグメントのインスタンスを返却します.
     *
     * @param from       遷移元
     * @param conditions データコンディションオブジェクト
     * @param genre      ジャンルID文字列リソースID
     * @return ジャンルリストフラグメント
     */
    public static SpotListFragment3 newInstance(final int genre, final int from,
            final String conditions) {
        // Condition data travels as a string under key_cond and is parsed with Gson in onCreate.
        // If the keys are missing, genre and from fall back to spot_near_spot_list and 0.
        final SpotListFragment3 instance = new SpotListFragment3();
        final Bundle bundle = new Bundle();

        bundle.putString("key_cond", conditions);
        bundle.putInt("key_genre", genre);
        bundle.putInt("key_from", from);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * メッセージの表示状態を設定します（トップ一覧以外）.
     *
     * @param vis 表示状態
     */
    public final void setMessageVisibility(final int vis) {
        // When from is 2, the message view is left untouched.
        if (from != 2) {
            rootView.findViewById(R.id.message).setVisibility(vis);
        }
    }

    /**
     * 周辺スポット一覧取得通信.
     */
    public final void searchPois() {
        final PoiSearch poiSearch = new PoiSearch();

        double latitude = 0.0;
        // Coordinates are read only for genres other than the default spot_near_spot_list. For
        // that genre, latitude and longitude stay 0.0 and the connection error is shown without a
        // request. parseDouble throws NumberFormatException on a non-numeric string.
        if (conditionData != null && genre != R.string.spot_near_spot_list && !TextUtils.isEmpty(conditionData.startLat)) {
            latitude = Double.parseDouble(conditionData.startLat);
        }
        double longitude = 0.0;
        if (conditionData != null && genre != R.string.spot_near_spot_list && !TextUtils.isEmpty(conditionData.startLon)) {
            longitude = Double.parseDouble(conditionData.startLon);
        }

        // Both coordinates at zero means none were read, so the error is shown and no call is
        // made.
        if (latitude == 0 && longitude == 0) {
            showConnectionError();
            return;
        }

        // linkedMapOf keeps insertion order. start is 1-based and advances by the page size of 20,
        // giving 1, 21, 41 and so on.
        final LinkedHashMap<String, String> query = kotlin.collections.MapsKt.linkedMapOf(
                new Pair<>("start", String.valueOf(start)),
                new Pair<>("results", RESULTS)
        );

        // Genres outside these cases add no gc or sort and send only the common parameters.
        switch(genre) {
        case R.string.spot_genre_feature:       // 名所
            // Only this genre sends dist and sorts by relevancy; every other listed genre sorts by
            // distance.
            query.put("dist", "1");
            query.put("gc", "01");              // 検索ジャンル：名所
            query.put("sort", "relevancy");     // 関連度順
            break;
        
        case R.string.spot_genre_hotel:         // ホテル・旅館
            query.put("gc", "0304");            // 検索ジャンル：ホテル・旅館
            query.put("sort", "geo");           // 距離順
            break;
            
        case R.string.spot_genre_restaurant:    // レストラン
            query.put("gc", "0123001");         // 検索ジャンル：レストラン
            query.put("sort", "geo");           // 距離順
            break;

        case R.string.spot_genre_fastfood:      // ファーストフード
            query.put("gc", "0123002");         // 検索ジャンル：ファーストフード
            query.put("sort", "geo");           // 距離順
            break;
            
        case R.string.spot_genre_rentcar:       // レンタカー
            query.put("gc", "0306002");         // 検索ジャンル：レンタカー
            query.put("sort", "geo");           // 距離順
            break;
            
        case R.string.spot_genre_bank:          // 銀行・ATM
            query.put("gc", "0416002");         // 検索ジャンル：銀行
            query.put("sort", "geo");           // 距離順
            break;
            
        case R.string.spot_genre_convenience:   // コンビニ
            query.put("gc", "0205001");         // 検索ジャンル：コンビニ
            query.put("sort", "geo");           // 距離順
            break;
            
        case R.string.spot_genre_cafe:          // カフェ
            query.put("gc", "0115001");         // 検索ジャンル：カフェ
            query.put("sort", "geo");           // 距離順
            break;
        }

        query.put(".src", "transit_app_search");
        PoiSearch.Companion.addDefaultParams(query);
        
        // The call is registered after it is enqueued, so that onDestroyView cancels it.
        retrofit2.Call<PoiSearchData> call = poiSearch.searchByLatLon(latitude, longitude, query);
        // The anonymous callback reads and writes this fragment's rootView, adapter and
        // totalCount, so every page's response updates the same list.
        call.enqueue(new CallbackWrapper<>(new retrofit2.Callback<PoiSearchData>() {
            @Override
            public void onResponse(@Nullable retrofit2.Call<PoiSearchData> call, @NonNull retrofit2.Response<PoiSearchData> response) {
                PoiSearchData poiSearchData = response.body();
                // A null body, null features and an empty features list all count as no match.
                if (poiSearchData == null || poiSearchData.features == null || poiSearchData.features.isEmpty()) {
                    rootView.findViewById(R.id.spot_getting).setVisibility(View.GONE);
                    rootView.findViewById(R.id.list_clip).setVisibility(View.GONE);
                    rootView.findViewById(R.id.text_connection_error).setVisibility(View.GONE);
                    rootView.findViewById(R.id.zero_match).setVisibility(View.VISIBLE);

                    setMessageVisibility(View.VISIBLE);
                } else {
                    // totalCount is updated before the attach check, so the paging limit stays
                    // current even when nothing is drawn.
                    totalCount = poiSearchData.resultInfo.getTotal();
                    if (getActivity() == null) {
                        return;
                    }

                    FragmentActivity activity = getActivity();

                    LocoClipAdapter tmpAdapter = adapter;
                    // No adapter yet means this is the first page. The list is built and shown
                    // once, the method returns, and later pages fall through to the append below.
                    if (tmpAdapter == null) {
                        adapter = new LocoClipAdapter(activity, poiSearchData.features, genre);

                        recyclerView = rootView.findViewById(R.id.list_clip);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(adapter);
                        recyclerView.setClickable(true);
                        // The scroll listener increments start and calls searchPois again while
                        // start stays within totalCount.
                        recyclerView.addOnScrollListener(
                                new SpotListScrollListener(
                                        SpotListFragment3.this,
                                        (LinearLayoutManager) recyclerView.getLayoutManager()
                                )
                        );

                        setMessageVisibility(View.GONE);
                        rootView.findViewById(R.id.spot_getting).setVisibility(View.GONE);
                        rootView.findViewById(R.id.text_connection_error).setVisibility(View.GONE);
                        rootView.findViewById(R.id.zero_match).setVisibility(View.GONE);
                        return;
                    }

                    Collection<Feature> features = poiSearchData.features;
                    if (features != null && !features.isEmpty()) {
                        tmpAdapter.features.addAll(features);
                    }

                    // The whole list is redrawn after features are appended.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@Nullable retrofit2.Call<PoiSearchData> call, @Nullable Throwable t) {
                // Any failure hides the list and shows the connection error with the message.
                showConnectionError();
            }
        }));
        calls.calls.add(call);
    }

    /**
     * Shared by the missing-coordinate case and by failed calls. It hides the loading indicator,
     * list and zero-match message in favour of the connection error.
     */
    public final void showConnectionError() {
        rootView.findViewById(R.id.spot_getting).setVisibility(View.GONE);
        rootView.findViewById(R.id.list_clip).setVisibility(View.GONE);
        rootView.findViewById(R.id.zero_match).setVisibility(View.GONE);
        rootView.findViewById(R.id.text_connection_error).setVisibility(View.VISIBLE);

        setMessageVisibility(View.VISIBLE);
    }

    /**
     * 生成時の処理.
     *
     * @see Fragment#onCreate(Bundle)
     */
    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 渡された引数を取得
        final BaseBundle args = getArguments();

        if (args != null) {
            final String conditionStr = getArguments().getString("key_cond");
            // Gson returns null for a null string, which leaves conditionData null; searchPois
            // then reads no coordinates.
            conditionData = GsonProvider.gson.fromJson(conditionStr, ConditionData.class);

            genre = args.getInt("key_genre", R.string.spot_near_spot_list);
            from = args.getInt("key_from", 0);
        }

        // For any other origin, helper stays null and onResume skips logging.
        if (from == 1 || from == 3) {
            helper = new ScreenLogger(getActivity(), PageViewParam.listSpotGenre);
        }
    }

    /**
     * 画面表示時の処理.
     *
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Until a first non-empty response sets recyclerView, each view creation inflates a fresh
        // layout and searches. Once it is set, the existing rootView is returned as it is.
        if (recyclerView == null) {
            // from 2 picks the top-list layout; every other origin uses the result-list layout.
            if (from == 2) {
                binding = DataBindingUtil.inflate(inflater, R.layout.fragment_spot_top_list, null, false);
            } else {
                binding = DataBindingUtil.inflate(inflater, R.layout.fragment_spot_result_list, null, false);
            }
            rootView = binding.getRoot();

            setMessageVisibility(View.VISIBLE);
            rootView.findViewById(R.id.spot_getting).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.text_connection_error).setVisibility(View.GONE);
            rootView.findViewById(R.id.zero_match).setVisibility(View.GONE);
            rootView.findViewById(R.id.list_clip).setVisibility(View.GONE);

            searchPois();
        }

        if (from != 2) {
            // The title is the genre string with line breaks removed, so a two-line label shows on
            // one line.
            String replacement = getString(genre).replaceAll("\n", "");
            setActionBarTitle(replacement);
            setHomeAsUpIcon(R.drawable.icn_toolbar_spot_back);
        }

        // This runs on every view creation, so divider padding applies to reused and new layouts
        // alike.
        DividerRecyclerView locoClipView = rootView.findViewById(R.id.list_clip);
        locoClipView.setDividerLeftPadding(ResourceTimeUtils.getDimensionPixelSize2(R.dimen.spot_list_divider_padding));

        // イベント受信開始
        de.greenrobot.event.EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // イベント受信停止
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // A first search cancelled with its view starts again when the view is created anew.
        calls.cancelAll();
    }

    /**
     * Receives item selections on the main thread while the view exists. Events for other genres
     * are ignored, because startIndex must equal this genre.
     */
    public void onEventMainThread(StringIntHolder holder) {
        if (holder.startIndex == genre) {
            // スポット詳細
            String gid = holder.label;
            if (!TextUtils.isEmpty(gid)) {
                // The detail screen receives the condition data as a string along with the spot's
                // gid. conditionData must be non-null here, or toString throws.
                SpotDetailFragment fragment = SpotDetailFragment.Companion.newInstance(conditionData.toString(), gid, false, 0, false, false);
                postCategoryEvent(fragment);
            } else {
                // An empty gid opens nothing and is recorded as a non-fatal exception.
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(new Throwable("[PoiEnd][SpotListFragment] gid is null or empty"));
            }
        }
    }

    /**
     * オプションアイテム選択時の処理.
     *
     * @see Fragment#onOptionsItemSelected(MenuItem)
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
        // 戻る
        if (item.getItemId() == android.R.id.home) {
            String tag = SpotTopFragment.TAG;
            // Home goes back by posting a fresh SpotTopFragment through a category event.
            postCategoryEvent(SpotTopFragment.newInstance());
        }
        // True is returned for every item, not only home.
        return true;
    }
    
    /**
     * 再開時の処理.
     *
     * @see androidx.fragment.app.Fragment#onResume()
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Only origins 1 and 3 have a helper, so only they log a page view on each resume.
        if (helper != null) {
            helper.logPageView();
        }
    }

    @Override
    public final ViewDataBinding getBinding() {
        return binding;
    }

    @NonNull
    @Override
    public final String getScreenName() {
        return "SpotListF";
    }

    @Override
    public final int getCategory() {
        return R.id.spot;
    }

}
