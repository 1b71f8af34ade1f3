/*
 * Abstract holder for a spot detail screen, giving typed access to the header, info and provider
 * layouts, a congestion forecast graph, the nearby-spot section, dividers, spacers, and the
 * buttons and groups for the deleted-spot and error states. Each final field is set once in the
 * constructor from a parameter, several under another name, so the parameter list rather than the
 * field names fixes what a caller must pass. The two non-final views are not assigned in the
 * constructor and stay null until set from outside. ViewDataBinding is given no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoNearSpotLinearLayout;
import jp.co.weltalin.android.apps.transit.ui.view.CongestionForecastGraphView;
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailHeaderView;
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailInfoLinearLayout;
import jp.co.weltalin.android.apps.transit.ui.view.spot.StationInfoProviderLinearLayout;

public abstract class SpotDetailBinding extends ViewDataBinding {

    @NonNull
    public final CongestionForecastGraphView congestionGraph;
    @NonNull
    public final LinearLayout graphContainer;
    @NonNull
    public final View graphDivider;
    /**
     * Filled from the firstButton parameter.
     */
    @NonNull
    public final AppCompatButton deletedSpotButton;
    /**
     * Filled from firstGroup; as a constraint Group, setting its visibility changes all its member
     * views at once.
     */
    @NonNull
    public final Group deletedSpotLayout;
    /**
     * Filled from the headerText parameter.
     */
    @NonNull
    public final TextView detailLink;
    @NonNull
    public final AppCompatButton secondButton;
    /**
     * Filled from the secondGroup parameter.
     */
    @NonNull
    public final Group errorLayout;
    @NonNull
    public final AppCompatImageView headerIcon;
    @NonNull
    public final SpotDetailInfoLinearLayout infoLayout;
    /**
     * Filled from the infoDivider parameter.
     */
    @NonNull
    public final View detailLinkDivider;
    @NonNull
    public final StationInfoProviderLinearLayout providerLayout;
    @NonNull
    public final View firstSpacer;
    @NonNull
    public final View secondSpacer;
    @NonNull
    public final NestedScrollView scrollContainer;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View bottomDivider;
    /**
     * Filled from the headerView parameter.
     */
    @NonNull
    public final SpotDetailHeaderView header;
    /**
     * Filled from the statusIcon parameter.
     */
    @NonNull
    public final ImageView leadImage;
    @NonNull
    public final StationInfoNearSpotLinearLayout nearSpotLayout;
    @NonNull
    public final LinearLayout sectionLayout;
    @NonNull
    public final TextView sectionText;
    /**
     * Filled from the rootLayout parameter.
     */
    @NonNull
    public final LinearLayout nearSpotSection;

    /** The deleted-spot title, which the fragment shows and hides with its group. */
    public View deletedSpotMessage;

    /** The space shown in place of the nearby-spot section when opened from spot editing. */
    public View spotEditSpace;

    /**
     * Takes twenty-three views in a fixed order; swapping two of one type, such as the two
     * buttons, the two groups or the two spacers, compiles but wires the wrong view.
     */
    public SpotDetailBinding(DataBindingComponent bindingComponent, View root, CongestionForecastGraphView congestionGraph, LinearLayout graphContainer, View graphDivider, AppCompatButton firstButton, Group firstGroup, TextView headerText, AppCompatButton secondButton, Group secondGroup, AppCompatImageView headerIcon, SpotDetailInfoLinearLayout infoLayout, View infoDivider, StationInfoProviderLinearLayout providerLayout, View firstSpacer, View secondSpacer, NestedScrollView scrollContainer, LinearLayout contentLayout, View bottomDivider, SpotDetailHeaderView headerView, ImageView statusIcon, StationInfoNearSpotLinearLayout nearSpotLayout, LinearLayout sectionLayout, TextView sectionText, LinearLayout rootLayout) {
        super((Object) bindingComponent, root, 0);
        this.congestionGraph = congestionGraph;
        this.graphContainer = graphContainer;
        this.graphDivider = graphDivider;
        this.deletedSpotButton = firstButton;
        this.deletedSpotLayout = firstGroup;
        this.detailLink = headerText;
        this.secondButton = secondButton;
        this.errorLayout = secondGroup;
        this.headerIcon = headerIcon;
        this.infoLayout = infoLayout;
        this.detailLinkDivider = infoDivider;
        this.providerLayout = providerLayout;
        this.firstSpacer = firstSpacer;
        this.secondSpacer = secondSpacer;
        this.scrollContainer = scrollContainer;
        this.contentLayout = contentLayout;
        this.bottomDivider = bottomDivider;
        this.header = headerView;
        this.leadImage = statusIcon;
        this.nearSpotLayout = nearSpotLayout;
        this.sectionLayout = sectionLayout;
        this.sectionText = sectionText;
        this.nearSpotSection = rootLayout;
    }
}
