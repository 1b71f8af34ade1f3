/*
 * Holds the views of the station information screen and one bindable view state of type
 * StationInfoFragment.StationInfoViewState. The constructor copies twenty-one views into final
 * fields, several of them under names other than their parameters. It then points four role
 * fields, contentView, successView, failureOrNoStationView and noStationView, at views it has
 * already stored. Implementing setViewState is left to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.apps.transit.ui.compose.components.nearme.NearMeView;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoDetailLinearLayout;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoHeaderView;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoNearSpotLinearLayout;
import jp.co.weltalin.android.apps.transit.ui.view.CongestionForecastGraphView;
import jp.co.weltalin.android.apps.transit.ui.view.spot.RealTimeCongestionContentView;
import jp.co.weltalin.android.apps.transit.ui.view.spot.StationInfoProviderLinearLayout;

public abstract class StationInfoBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout adViewLayout;

    @NonNull
    public final LinearLayout congestionContainer;

    @NonNull
    public final CongestionForecastGraphView htmlGraphView;

    @NonNull
    public final LinearLayout detailContainer;

    @NonNull
    public final AppCompatTextView heading;

    @NonNull
    public final StationInfoDetailLinearLayout stationDetailLayout;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final AppCompatImageView floatingCongestionImage;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final FrameLayout nearMeFrame;

    @NonNull
    public final NearMeView nearMeView;

    @NonNull
    public final StationInfoProviderLinearLayout stationInfoProviderLayout;

    @NonNull
    public final RealTimeCongestionContentView realTimeCongestionLayout;

    @NonNull
    public final TextView realTimeCongestionText;

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final View shadowBottom;

    @NonNull
    public final StationInfoNearSpotLinearLayout stationNearSpotLayout;

    @NonNull
    public final View shadowTop;

    @NonNull
    public final StationInfoHeaderView headerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /** The subclass shows these by view state; each is one of the views above. */
    @NonNull
    public final View contentView, successView, failureOrNoStationView, noStationView;

    /**
     * Starts as null until a concrete setViewState stores a state, so anything that reads it must
     * allow for null.
     */
    @Bindable
    public StationInfoFragment.StationInfoViewState mViewState;

    /**
     * The twenty-one views arrive in a fixed order, and several share a declared type: three
     * LinearLayouts, two TextViews and two plain Views. A swapped pair of these still compiles and
     * silently stores the wrong view.
     */
    public StationInfoBinding(DataBindingComponent dataBindingComponent, View root, RelativeLayout adViewLayout, LinearLayout congestionContainer, CongestionForecastGraphView htmlGraphView, LinearLayout detailContainer, AppCompatTextView heading, StationInfoDetailLinearLayout stationDetailLayout, AppCompatButton bookmarkButton, AppCompatImageView floatingCongestionImage, TextView floatingText, ImageView bookmarkStateImage, FrameLayout nearMeFrame, NearMeView nearMeView, StationInfoProviderLinearLayout stationInfoProviderLayout, RealTimeCongestionContentView realTimeCongestionLayout, TextView realTimeCongestionText, LinearLayout rootContainer, View shadowBottom, StationInfoNearSpotLinearLayout stationNearSpotLayout, View shadowTop, StationInfoHeaderView stationInfoHeader, SwipeRefreshLayout swipeRefreshLayout) {
        // A count of zero means no observable field is tracked, so changes made inside the view
        // state object are not picked up by this base class.
        super((Object) dataBindingComponent, root, 0);
        this.adViewLayout = adViewLayout;
        this.congestionContainer = congestionContainer;
        this.htmlGraphView = htmlGraphView;
        this.detailContainer = detailContainer;
        this.heading = heading;
        this.stationDetailLayout = stationDetailLayout;
        // Four parameters are stored under other names: bookmarkButton as actionButton,
        // floatingText as statusText, bookmarkStateImage as statusImage and stationInfoHeader as
        // headerView. Look fields up by field name, not parameter name.
        this.actionButton = bookmarkButton;
        this.floatingCongestionImage = floatingCongestionImage;
        this.statusText = floatingText;
        this.statusImage = bookmarkStateImage;
        this.nearMeFrame = nearMeFrame;
        this.nearMeView = nearMeView;
        this.stationInfoProviderLayout = stationInfoProviderLayout;
        this.realTimeCongestionLayout = realTimeCongestionLayout;
        this.realTimeCongestionText = realTimeCongestionText;
        this.rootContainer = rootContainer;
        this.shadowBottom = shadowBottom;
        this.stationNearSpotLayout = stationNearSpotLayout;
        this.shadowTop = shadowTop;
        this.headerView = stationInfoHeader;
        this.swipeRefreshLayout = swipeRefreshLayout;
        // These are assigned last, from the same parameters, so each role field is the same object
        // as a named field: swipeRefreshLayout, rootContainer, floatingCongestionImage and
        // heading, in that order.
        contentView = swipeRefreshLayout;
        successView = rootContainer;
        failureOrNoStationView = floatingCongestionImage;
        noStationView = heading;
    }

    public abstract void setViewState(@Nullable StationInfoFragment.StationInfoViewState viewState);
}
