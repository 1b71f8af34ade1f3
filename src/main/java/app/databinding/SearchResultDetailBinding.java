/*
 * Gives typed, final handles on the search result detail screen: header, route rows, menus,
 * loading and refresh views, ad slots and the search button view. The constructor takes 43 views
 * by position and stores each one. It then resolves four more views under the root, so every view
 * field is set before construction returns. One bindable field holds the screen's detail data. How
 * that data reaches the views is left to the subclass's setter, and the base reserves no
 * observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.StationAdBottomView;
import jp.co.weltalin.android.apps.transit.ad.StationAdTopView;
import jp.co.weltalin.android.apps.transit.ad.YdnAdView;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.MelriBexExistView;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.NaviDetailMenuView;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.SearchDetailHeaderButtonsView;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.SearchDetailHeaderView;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.list.DetourLineView;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment;
import jp.co.weltalin.android.apps.transit.ui.view.HorizontalLoadingView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.SearchBtnView;

/**
 * Holds final references to the views of the search result detail screen plus one bound variable,
 * mDetailData. The binding logic lives in subclasses behind setDetailData. This class stores what
 * the constructor receives, and finds the four real-time views of the route rows by their ids.
 */
public abstract class SearchResultDetailBinding extends ViewDataBinding {

    @Bindable
    public SearchResultDetailFragment.DetailData mDetailData;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final DetourLineView detourLine;

    @NonNull
    public final MelriBexExistView melriBexExist;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final HorizontalLoadingView loadingView;

    @NonNull
    public final ImageView natureBankBanner;

    @NonNull
    public final NaviDetailMenuView naviDetailMenu;

    @NonNull
    public final TextView stationText;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final LinearLayout routeLayout;

    @NonNull
    public final LinearLayout stopLayout;

    @NonNull
    public final LinearLayout transferLayout;

    @NonNull
    public final LinearLayout fareLayout;

    @NonNull
    public final LinearLayout lineLayout;

    /**
     * These compose-package views are held as plain references, and this class calls no methods on
     * them.
     */
    @NonNull
    public final SearchDetailHeaderView headerView;

    @NonNull
    public final SearchDetailHeaderButtonsView headerButtonsView;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView refreshIcon;

    @NonNull
    public final RelativeLayout balloonLayout;

    @NonNull
    public final ImageView balloonIcon;

    @NonNull
    public final LinearLayout adLayout;

    @NonNull
    public final TextView adText;

    @NonNull
    public final ImageView adIcon;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final SearchBtnView searchButtonView;

    @NonNull
    public final StationAdBottomView stationAdBottom;

    @NonNull
    public final StationAdTopView stationAdTop;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView dummyText;

    @NonNull
    public final ImageView dummyIcon;

    @NonNull
    public final YdnAdView ydnAdView;

    /** The route rows' real-time labels and selection buttons, which EdgeDetailCreator shows. */
    @NonNull
    public final TextView trainRunningLabel;

    /**
     * Like trainRunningLabel, this is not a constructor argument. The constructor fills it by
     * looking up its id.
     */
    @NonNull
    public final TextView delayLabel;

    @NonNull
    public final Button currentPositionButton;

    @NonNull
    public final Button selectionCancelButton;

    /**
     * Arguments bind by position only. Eleven LinearLayout, ten TextView, seven ImageView and two
     * Button parameters share types, so a swapped pair still compiles and stores the wrong view.
     */
    public SearchResultDetailBinding(DataBindingComponent bindingComponent, View root,
                                     LinearLayout headerLayout,
                                     TextView titleText,
                                     TextView subtitleText,
                                     ImageView iconImage,
                                     LinearLayout contentLayout,
                                     DetourLineView detourLine,
                                     MelriBexExistView melriBexExist,
                                     TextView timeText,
                                     TextView dateText,
                                     HorizontalLoadingView loadingView,
                                     ImageView arrowImage,
                                     NaviDetailMenuView naviDetailMenu,
                                     TextView stationText,
                                     ImageView closeImage,
                                     Button primaryButton,
                                     Button secondaryButton,
                                     TextView statusText,
                                     TextView infoText,
                                     LinearLayout routeLayout,
                                     LinearLayout stopLayout,
                                     LinearLayout transferLayout,
                                     LinearLayout fareLayout,
                                     LinearLayout lineLayout,
                                     SearchDetailHeaderView headerView,
                                     SearchDetailHeaderButtonsView headerButtonsView,
                                     LinearLayout detailLayout,
                                     TextView noteText,
                                     LinearLayout footerLayout,
                                     LinearLayout bottomLayout,
                                     ImageView refreshIcon,
                                     RelativeLayout balloonLayout,
                                     ImageView balloonIcon,
                                     LinearLayout adLayout,
                                     TextView adText,
                                     ImageView adIcon,
                                     NestedScrollView scrollView,
                                     SearchBtnView searchButtonView,
                                     StationAdBottomView stationAdBottom,
                                     StationAdTopView stationAdTop,
                                     SwipeRefreshLayout refreshLayout,
                                     TextView dummyText,
                                     ImageView dummyIcon,
                                     YdnAdView ydnAdView) {
        // The 0 reserves no observable local fields, so this base sets up no change tracking. The
        // superclass keeps root as the binding's root view.
        super((Object) bindingComponent, root, 0);
        // Each field is assigned from its parameter in order. Adding a view means a new parameter,
        // a new final field and an assignment here, and every caller's argument list shifts.
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.detourLine = detourLine;
        this.melriBexExist = melriBexExist;
        this.timeText = timeText;
        this.dateText = dateText;
        this.loadingView = loadingView;
        // The eleventh view argument, named arrowImage, is stored in natureBankBanner. This class
        // has no arrowImage field.
        this.natureBankBanner = arrowImage;
        this.naviDetailMenu = naviDetailMenu;
        this.stationText = stationText;
        this.closeImage = closeImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.statusText = statusText;
        this.infoText = infoText;
        this.routeLayout = routeLayout;
        this.stopLayout = stopLayout;
        this.transferLayout = transferLayout;
        this.fareLayout = fareLayout;
        this.lineLayout = lineLayout;
        this.headerView = headerView;
        this.headerButtonsView = headerButtonsView;
        this.detailLayout = detailLayout;
        this.noteText = noteText;
        this.footerLayout = footerLayout;
        this.bottomLayout = bottomLayout;
        this.refreshIcon = refreshIcon;
        this.balloonLayout = balloonLayout;
        this.balloonIcon = balloonIcon;
        this.adLayout = adLayout;
        this.adText = adText;
        this.adIcon = adIcon;
        this.scrollView = scrollView;
        this.searchButtonView = searchButtonView;
        this.stationAdBottom = stationAdBottom;
        this.stationAdTop = stationAdTop;
        this.refreshLayout = refreshLayout;
        this.dummyText = dummyText;
        this.dummyIcon = dummyIcon;
        this.ydnAdView = ydnAdView;
        // These lookups run once, after all the assignments. findViewById searches root and its
        // descendants depth-first and returns the first match. If route rows repeat an id, only
        // the first row's view is held, and views added under root later are never picked up.
        this.trainRunningLabel = root.findViewById(R.id.train_running_label);
        this.delayLabel = root.findViewById(R.id.delay_label);
        // findViewById's result is cast to the field's type on assignment, so a view with this id
        // that is not a Button throws ClassCastException here.
        this.currentPositionButton = root.findViewById(R.id.current_position_button);
        this.selectionCancelButton = root.findViewById(R.id.selection_cancel_button);
    }

    /**
     * Subclasses implement it, and it accepts null. This base declares no getter or listener for
     * the data.
     */
    public abstract void setDetailData(@Nullable SearchResultDetailFragment.DetailData detailData);

}
