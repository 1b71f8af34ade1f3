/*
 * Gathers the views of a search screen into final fields: header and footer frames, top and bottom
 * ad views, station input, date and condition state views, a detour line list, EmgViews, a scroll
 * container, the search button and a voice input view. It also declares a bindable search action
 * that a subclass sets through setSearchCondition. Apart from storing references and that variable
 * slot, it holds no logic.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.appnativeemg.appnativeemg.EmgViews;
import jp.co.weltalin.android.apps.transit.ad.NaviSearchBottomAdView;
import jp.co.weltalin.android.apps.transit.ad.NaviSearchTopAdView;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.DetourLineListView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.InputStationView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.LocationUseInfoView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.SearchCondStateView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.SearchDateStateView;

public abstract class NaviSearchBinding extends ViewDataBinding {
      @NonNull
  public final FrameLayout headerLayout;
  @NonNull
   public final FrameLayout footerLayout;
  @NonNull
  public final NaviSearchBottomAdView bottomAdView;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final SearchCondStateView searchCondState;
  @NonNull
  public final DetourLineListView detourLineList;
  @NonNull
  public final EmgViews emgViews;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final SearchDateStateView searchDateState;
  @NonNull
  public final NaviSearchTopAdView topAdView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final InputStationView inputStation;
  @NonNull
  public final LocationUseInfoView locationUseInfo;
  @NonNull
  public final View voiceInputView;

    @Bindable
    public NaviSearchFragment.SearchAction searchCondition;

    /**
     * Parameter order does not follow the field declarations: locationUseInfo arrives eighth,
     * after emgViews and before contentLayout, while its field is declared near the end, so
     * callers must follow this signature rather than the field list.
     */
    public NaviSearchBinding(DataBindingComponent dataBindingComponent, View view, FrameLayout headerLayout, FrameLayout footerLayout, NaviSearchBottomAdView bottomAdView, Button searchButton, SearchCondStateView searchCondState, DetourLineListView detourLineList, EmgViews emgViews, LocationUseInfoView locationUseInfo, LinearLayout contentLayout, SearchDateStateView searchDateState, NaviSearchTopAdView topAdView, NestedScrollView scrollView, InputStationView inputStation, View voiceInputView) {
        super((Object) dataBindingComponent, view, 0);

        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.bottomAdView = bottomAdView;
        this.searchButton = searchButton;
        this.searchCondState = searchCondState;
        this.detourLineList = detourLineList;
        this.emgViews = emgViews;
        this.contentLayout = contentLayout;
        this.searchDateState = searchDateState;
        this.topAdView = topAdView;
        this.scrollView = scrollView;
        this.inputStation = inputStation;
        this.locationUseInfo = locationUseInfo;
        this.voiceInputView = voiceInputView;
    }

    /**
     * Abstract, so each concrete binding decides how the search action is stored and when views
     * rebind; the argument may be null.
     */
    public abstract void setSearchCondition(@Nullable NaviSearchFragment.SearchAction searchAction);
}
