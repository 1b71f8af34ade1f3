/*
 * Abstract data binding for the search result list screen. It holds one final, non-null reference
 * per bound view: the scroll and refresh containers, header and sort tab, the result list,
 * variation and suggestion layouts, error and progress views, ad views, and action buttons. It
 * declares no bound variables; a concrete subclass supplies the view instances and the rebind
 * logic, and the constructor only stores what it receives.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

public abstract class SearchResultListBinding extends ViewDataBinding {

  @NonNull
  public final AfterFinalBtnView afterFinalButton;

  @NonNull
  public final DetourLineView detourLine;

  /**
   * The concrete subclass sets this view's drawable size whenever its bindings run after an
   * invalidation.
   */
  @NonNull
  public final TextView resultCountText;

  @NonNull
  public final PreNextHeaderView preNextHeader;

  @NonNull
  public final NearMeView nearMe;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RailAdView railAd;

  @NonNull
  public final LinearLayout resultListRoot;

  @NonNull
  public final TextView suggestContent;

  @NonNull
  public final RouteTitleView routeTitle;

  @NonNull
  public final SearchBtnView searchButton;

  @NonNull
  public final SearchErrorView searchError;

  @NonNull
  public final SearchResultListView searchResultList;

  @NonNull
  public final SearchResultListBottomAdView bottomAd;

  @NonNull
  public final FrameLayout variationLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView returnNormalSearch;

  @NonNull
  public final SortTabView sortTab;

  @NonNull
  public final LinearLayout variationResultLayout;

  /**
   * AndroidX SwipeRefreshLayout, giving the screen a pull-to-refresh gesture.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TaxiView taxi;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout suggestLayout;

  /**
   * Every argument is positional, and several share a type: four LinearLayouts (resultListRoot,
   * variationResultLayout, headerLayout, suggestLayout) and three TextViews. The subclass's super
   * call must follow this exact order, because a swap would compile but bind the wrong view to a
   * field.
   */
  public SearchResultListBinding(DataBindingComponent bindingComponent, View root, AfterFinalBtnView afterFinalButton,
      DetourLineView detourLine, TextView resultCountText, PreNextHeaderView preNextHeader,
      NearMeView nearMe, ProgressBar progress, RailAdView railAd, LinearLayout resultListRoot,
      TextView suggestContent, RouteTitleView routeTitle, SearchBtnView searchButton,
      SearchErrorView searchError, SearchResultListView searchResultList,
      SearchResultListBottomAdView bottomAd, FrameLayout variationLayout,
      NestedScrollView scrollView, TextView returnNormalSearch, SortTabView sortTab,
      LinearLayout variationResultLayout, SwipeRefreshLayout refreshLayout, TaxiView taxi,
      LinearLayout headerLayout, LinearLayout suggestLayout) {
    // Zero observed local fields, so no field changes are delivered to this binding.
    super((Object) bindingComponent, root, 0);
    this.afterFinalButton = afterFinalButton;
    this.detourLine = detourLine;
    this.resultCountText = resultCountText;
    this.preNextHeader = preNextHeader;
    this.nearMe = nearMe;
    this.progress = progress;
    this.railAd = railAd;
    this.resultListRoot = resultListRoot;
    this.suggestContent = suggestContent;
    this.routeTitle = routeTitle;
    this.searchButton = searchButton;
    this.searchError = searchError;
    this.searchResultList = searchResultList;
    this.bottomAd = bottomAd;
    this.variationLayout = variationLayout;
    this.scrollView = scrollView;
    this.returnNormalSearch = returnNormalSearch;
    this.sortTab = sortTab;
    this.variationResultLayout = variationResultLayout;
    this.refreshLayout = refreshLayout;
    this.taxi = taxi;
    this.headerLayout = headerLayout;
    this.suggestLayout = suggestLayout;
  }
}
