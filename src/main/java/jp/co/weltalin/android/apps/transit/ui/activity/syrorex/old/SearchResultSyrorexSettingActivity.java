/*
 * Shows each route of a syrorex search result as a page in a ViewPager, with a tab strip above it
 * titled by route number. onCreate picks the starting route, writes it back into
 * conditions.resultId, and sizes the pager from the route list. RoutePagerAdapter builds one
 * RouteFragment per position from the shared conditions and searchData. showRouteNext and
 * showRoutePrev move one page with wraparound, working from currentRoute and routeCount.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.syrorex.old;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ae;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData;
import jp.co.weltalin.android.apps.transit.tracking.ad.AdBanner;
import jp.co.weltalin.android.apps.transit.ui.activity.old.BaseActivity;
import jp.co.weltalin.android.apps.transit.ui.fragment.search.route.RouteFragment;
import jp.co.weltalin.android.apps.transit.ui.view.old.SlidingTabLayout;

/**
 * Pages the routes of a syrorex result, one RouteFragment per route, with a sliding tab strip.
 */
public class SearchResultSyrorexSettingActivity extends  BaseActivity {
    // 検索条件
    protected ConditionData conditions;

    // 検索結果
    protected NaviSearchData searchData;

    // 現在表示しているルート番号
    protected int currentRoute;

    // 検索結果の経路個数
    protected int routeCount;

    // 集計中フラグ
    protected boolean averageSearch;

    /**
     * 検索結果のビューページャーによる表示枚数
     */
    public int routePageCount;

    /**
     * Set in onCreate and moved by showRouteNext and showRoutePrev.
     */
    private ViewPager viewPager;

    /**
     * コンテキストの保持用
     */
    protected Context context;

    /**
     * リソースの保持用
     */
    protected Resources resources;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();

        this.context = this;
        tracker = new AdBanner(this, "SPACE_ID_SYROREX_SETTING");

        this.resources = getResources();

        // パラメータの設定
        this.conditions = (ConditionData) intent.getSerializableExtra(getString(R.string.key_search_conditions));
        this.searchData = (NaviSearchData) intent.getSerializableExtra(getString(R.string.key_search_results));
        // -1 marks a missing extra. In that case conditions.resultId is used when it is zero or
        // more, and otherwise 1. Pages are indexed from 0, so the default 1 opens the second page,
        // titled with 2.
        this.currentRoute = intent.getIntExtra(getString(R.string.key_search_result_id), -1);

        // ルート番号のセット。現在表示しているルートのセットを行う
        if (currentRoute == -1) {
            if (this.conditions.resultId >= 0) {
                this.currentRoute = this.conditions.resultId;
            } else {
                this.currentRoute = 1;
            }
        }
        // 選択したルートIDをセット
        this.conditions.resultId = this.currentRoute;

        // 経路候補数を取得
        this.routeCount = 0;
        // routeCount and routePageCount both equal the route count; searchData and its routes must
        // be non-null here.
        this.routeCount = searchData.routes.size();

        averageSearch = false;
        // averageSearch is true only when the search type equals search_type_average.
        if (this.resources.getInteger(R.integer.search_type_average) == conditions.type) { // 集計
            averageSearch = true;
        }

        routePageCount = this.searchData.routes.size();
        setContentView(R.layout.activity_search_result);
        setTitle(getString(R.string.label_syrorex_search_result));

        // ViewPager のセット
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        RoutePagerAdapter routePagerAdapter = new RoutePagerAdapter(getSupportFragmentManager(), this);
        this.viewPager.setAdapter(routePagerAdapter);

        // SlidingTabLayout の初期化
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_crnt_indicator));
        tabLayout.setDividerColors(getResources().getColor(R.color.bg_common_header));
        tabLayout.setBackgroundColor(getResources().getColor(R.color.bg_common_header));
        tabLayout.setViewPager(viewPager);

        // タブが選択されたときの処理を設定
        tabLayout.setOnPageChangeListener(new PageChangeListener(this));

        // 現在のルートを表示
        this.viewPager.setCurrentItem(currentRoute);
    }

    /**
     * Declared after onCreate but assigned there, before onResume uses it.
     */
    protected AdBanner tracker;

    @Override
    protected void onResume() {
        super.onResume();
        // A page view is sent on every resume, not only on creation.
        tracker.sendPageView();
    }

    public class RoutePagerAdapter extends ae {

        private RouteFragment currentFragment;

        private SearchResultSyrorexSettingActivity activity;

        public RoutePagerAdapter(FragmentManager fm, SearchResultSyrorexSettingActivity activity) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public android.support.v4.app.Fragment a(int position) {
            // Each page gets its position as section_number, plus the same conditions and
            // searchData objects.
            RouteFragment routeFragment = new RouteFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", position);
            args.putSerializable("section_condition", conditions);
            args.putSerializable("search_data", searchData);
            routeFragment.setArguments(args);
            return routeFragment;
        }

        @Override
        public int b() {
            // The page count is routePageCount, read from the activity.
            return routePageCount;
        }

        @Override
        public void b(ViewGroup container, int position, Object object) {
            // Records the page passed in as currentFragment before the parent's handling.
            currentFragment = (RouteFragment) object;
            super.b(container, position, object);
        }

        @Override
        public CharSequence c(int position) {
            return getTitleForPage(position);
        }

        public String getTitleForPage(int position) {
            String routeLabel = activity.context.getResources().getString(R.string.search_result_title_root);
            // Titles count from 1: position 0 gives the route label followed by 1.
            return routeLabel + (position + 1);
        }
    }

    /**
     * 次の検索結果を表示する。<BR>
     * 今のページが最後の場合は、1ページに戻る。
     *
     * @param v ボタン
     */
    public void showRouteNext(View v) {

        // Wraps past the last page: with 3 routes and currentRoute 2, next is 3, which becomes 0.
        int next = currentRoute + 1;
        if (routeCount <= next) {
            next = next - routeCount;
        }
        this.viewPager.setCurrentItem(next, true);
    }

    /**
     * 前の結果を表示。
     * <br>
     * 今のページが1ページ目の場合は、最後に戻る。
     *
     * @param v ボタン
     */
    public void showRoutePrev(View v) {
        int prev = currentRoute - 1;
        // Wraps before the first page: with 3 routes and currentRoute 0, prev is -1, which becomes
        // 2.
        if (prev < 0) {
            prev = prev + routeCount;
        }
        this.viewPager.setCurrentItem(prev, true);
    }
}
