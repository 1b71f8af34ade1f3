/*
 * Supplies one SearchResultDetailFragment page per entry in naviData.features, each with a
 * numbered title. Each page's fragment gets a NaviSearchParams filled from the constructor's
 * values, the page position and that page's entries from the two index lists. It also receives the
 * ad manager and ad parameters held on the adapter. setPrimaryItem remembers the fragment now
 * shown, and its walkSpeed is copied into pages created afterwards; before any page is primary,
 * selectedIndex is used instead.
 */
package app.transit.list;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.internal.pal.df_2;

import java.util.ArrayList;

import app.search2.NaviSearchParams;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.SearchResultDetailAdManager;
import jp.co.weltalin.android.apps.transit.ad.StationAdBottomView;
import jp.co.weltalin.android.apps.transit.ad.StationAdTopView;
import jp.co.weltalin.android.apps.transit.ad.YdnAdView;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class SearchResultPagerAdapter extends FragmentStatePagerAdapter {

    public final NaviData naviData;
    public final ConditionData condition;
    public final String searchKey;
    public final String sourceId;
    public final boolean showDetail;
    public final ConditionData fallbackCondition;
    public final ClientSearchCondition clientCondition;
    public final boolean showAds;
    public final boolean showNavigation;
    public final boolean showTimetable;
    public final ArrayList<Integer> sectionIndexes;
    public final ArrayList<Integer> routeIndexes;
    public SearchResultDetailAdManager adManager;
    public df_2 adParams;

    public SearchResultPagerAdapter(final FragmentManager manager,
                                    final ClientSearchCondition clientCondition,
                                    final ConditionData condition,
                                    final ConditionData fallbackCondition,
                                    final NaviData naviData,
                                    final String searchKey,
                                    final String sourceId,
                                    final boolean showDetail,
                                    final int selectedIndex,
                                    final boolean showAds,
                                    final boolean showNavigation,
                                    final boolean showTimetable,
                                    final ArrayList routeIndexes,
                                    final ArrayList sectionIndexes) {

        super(manager);
        this.naviData = naviData;
        this.searchKey = searchKey;
        this.sourceId = sourceId;
        this.showDetail = showDetail;
        this.condition = condition;
        this.fallbackCondition = fallbackCondition;
        this.clientCondition = clientCondition;
        this.selectedIndex = selectedIndex;
        this.showAds = showAds;
        this.showNavigation = showNavigation;
        this.showTimetable = showTimetable;
        this.routeIndexes = routeIndexes;
        this.sectionIndexes = sectionIndexes;
    }

    @Override
    public int getCount() {
        // naviData and its features list must be non-null, and the page count follows the list
        // size.
        return this.naviData.features.size();
    }

    @Override
    public Fragment getItem(final int position) {
        final NaviSearchParams params = new NaviSearchParams();

        final ConditionData condition = this.condition;
        final ConditionData fallbackCondition = this.fallbackCondition;

        params.departureCondition = condition;
        // Without a fallback condition, the same condition fills both fields.
        params.arrivalCondition = fallbackCondition != null ? fallbackCondition : condition;
        params.clientCondition = clientCondition;

        final NaviData naviData = this.naviData;
        params.naviData = naviData;
        params.startName = searchKey;
        params.goalName = sourceId;
        params.useCurrentTime = showDetail;
        // Set to the number of features, the same value getCount returns.
        params.transferCount = naviData.features.size();
        params.includeExpress = showAds;
        params.includeBus = showNavigation;
        params.includeAirplane = showTimetable;
        // The page position itself is passed, so page 0 gets 0.
        params.sortType = position;
        // Each list, when given, needs an entry for every page position; a null list gives -1.
        // Example: routeIndexes [3, 7] gives 7 on page 1.
        params.maxResults = routeIndexes == null ? -1 : routeIndexes.get(position);
        params.offset = sectionIndexes != null ? sectionIndexes.get(position) : -1;

        final Fragment primaryFragment = this.primaryFragment;
        // Once a page has been primary, new pages copy that fragment's walkSpeed instead of
        // selectedIndex.
        final int walkSpeed = primaryFragment != null
            ? ((SearchResultDetailFragment) primaryFragment).walkSpeed : this.selectedIndex;

        params.walkSpeed = walkSpeed;

        final SearchResultDetailFragment detailFragment = SearchResultDetailFragment.Args.newInstance(params);

        // adManager and adParams are copied as they are at this moment, so values assigned to the
        // adapter later do not reach pages already created.
        detailFragment.adManager = this.adManager;
        detailFragment.adParams = this.adParams;
        detailFragment.adListener = new Object() {};
        detailFragment.routeListener = new Object() {};
        return detailFragment;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Titles are 1-based: page 0 gets the number 1.
        return ResourceTimeUtils.getString(R.string.label_route_num, position + 1);
    }

    public Fragment primaryFragment;

    @Override
    public void setPrimaryItem(final ViewGroup container,
                               final int position,
                               final Object object) {

        // The reference changes only when another page becomes primary; super is still called
        // every time.
        if (primaryFragment != object) {
            primaryFragment = (Fragment) object;
        }

        super.setPrimaryItem(container, position, object);
    }

    public final AdViews[] adViewsPerPage = new AdViews[6];

    /**
     * Groups the three ad views of one page.
     */
    public static final class AdViews {
        public YdnAdView ydnAd;
        public StationAdTopView topAd;
        public StationAdBottomView bottomAd;
    }

    public final ArrayList cachedPages = new ArrayList();

    /**
     * Used as the walkSpeed of pages created before any page is primary.
     */
    public final int selectedIndex;
}
