package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.RailAdView;
import jp.co.weltalin.android.apps.transit.ad.SearchResultListBottomAdView;
import jp.co.weltalin.android.apps.transit.keep.TaxiView;
import jp.co.weltalin.android.apps.transit.ui.compose.components.nearme.NearMeView;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.list.DetourLineView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.SearchBtnView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.AfterFinalBtnView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.PreNextHeaderView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.RouteTitleView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchErrorView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SortTabView;

/**
 * Binding of the search result list (fragment_search_result_list). It has no variables; each view
 * is looked up once in the inflated root.
 */
public final class FragmentSearchResultListBinding extends ViewDataBinding {
  @NonNull public final AfterFinalBtnView afterFinalView;
  @NonNull public final SearchResultListBottomAdView bottomAdView;
  @NonNull public final LinearLayout contentContainer;
  @NonNull public final DetourLineView detourLineView;
  @NonNull public final View ecoIntroduction;
  @NonNull public final View loadingView;
  @NonNull public final NearMeView nearMeView;
  @NonNull public final View otherCandidates;
  @NonNull public final PreNextHeaderView preNextHeader;
  @NonNull public final RailAdView railAd;
  @NonNull public final SearchResultListView routeList;
  @NonNull public final RouteTitleView routeTitle;
  @NonNull public final NestedScrollView scrollView;
  @NonNull public final SearchBtnView searchButtons;
  @NonNull public final SearchErrorView searchError;
  @NonNull public final FrameLayout searchResultListBottomAdLayout;
  @NonNull public final SortTabView sortTab;
  @NonNull public final SwipeRefreshLayout swipeRefresh;
  @NonNull public final TaxiView taxiView;
  @NonNull public final View variationEndButton;
  @NonNull public final View variationEndLayout;
  @NonNull public final View variationSearchButton;
  @NonNull public final View variationSearchLayout;
  /** The same views under the names SearchResultScrollListener reads. */
  @NonNull public final SearchResultListBottomAdView bottomAd;
  @NonNull public final NearMeView nearMe;
  @NonNull public final NestedScrollView searchResultListScrollView;
  @NonNull public final TaxiView taxi;

  public FragmentSearchResultListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super((Object) bindingComponent, root, 0);
    afterFinalView = root.findViewById(R.id.after_final_view);
    bottomAdView = root.findViewById(R.id.bottom_ad_view);
    contentContainer = root.findViewById(R.id.content_container);
    detourLineView = root.findViewById(R.id.detour_line_view);
    ecoIntroduction = root.findViewById(R.id.eco_introduction);
    loadingView = root.findViewById(R.id.loading_view);
    nearMeView = root.findViewById(R.id.near_me_view);
    otherCandidates = root.findViewById(R.id.other_candidates);
    preNextHeader = root.findViewById(R.id.pre_next_header);
    railAd = root.findViewById(R.id.rail_ad);
    routeList = root.findViewById(R.id.route_list);
    routeTitle = root.findViewById(R.id.route_title);
    scrollView = root.findViewById(R.id.scrollView);
    searchButtons = root.findViewById(R.id.search_buttons);
    searchError = root.findViewById(R.id.search_error);
    searchResultListBottomAdLayout = root.findViewById(R.id.search_result_list_bottom_ad_layout);
    sortTab = root.findViewById(R.id.sort_tab);
    swipeRefresh = root.findViewById(R.id.swipe_refresh);
    taxiView = root.findViewById(R.id.taxi_view);
    variationEndButton = root.findViewById(R.id.variation_end_button);
    variationEndLayout = root.findViewById(R.id.variation_end_layout);
    variationSearchButton = root.findViewById(R.id.variation_search_button);
    variationSearchLayout = root.findViewById(R.id.variation_search_layout);
    bottomAd = bottomAdView;
    nearMe = nearMeView;
    searchResultListScrollView = scrollView;
    taxi = taxiView;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }
}
