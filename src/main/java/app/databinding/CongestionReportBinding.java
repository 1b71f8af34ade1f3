package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity;
import jp.co.weltalin.android.apps.transit.ui.view.custom.WrapContentHeightViewPager;
import jp.co.weltalin.android.apps.transit.ui.view.ugc.CongestionPostBtnView;
import jp.co.weltalin.android.apps.transit.ui.view.ugc.CongestionRidingPositionBtnView;

/**
 * Views of the congestion report layout (activity_congestion_report), in CongestionReportBindingImpl's
 * constructor order, and the report callback it holds.
 */
public abstract class CongestionReportBinding extends ViewDataBinding {
    @NonNull
    public final TextView currentTimeLabel;
    @NonNull
    public final TextView departureLabel;
    @NonNull
    public final TextView direction;
    @NonNull
    public final TextView trainInfo;
    @NonNull
    public final WrapContentHeightViewPager viewPager;
    @NonNull
    public final CongestionRidingPositionBtnView positionView;
    @NonNull
    public final CongestionPostBtnView levelView;
    @NonNull
    public final ImageView lineIcon;
    @NonNull
    public final TextView lineName;
    @NonNull
    public final TextView stationName;
    @NonNull
    public final TextView statusLabel;
    @NonNull
    public final TabLayout tab;

    @Bindable
    public CongestionReportActivity.BindingCallback mReport;

    public CongestionReportBinding(DataBindingComponent component, View root, TextView currentTimeLabel,
            TextView departureLabel, TextView direction, TextView trainInfo, WrapContentHeightViewPager viewPager,
            CongestionRidingPositionBtnView positionView, CongestionPostBtnView levelView, ImageView lineIcon,
            TextView lineName, TextView stationName, TextView statusLabel, TabLayout tab) {
        super((Object) component, root, 0);
        this.currentTimeLabel = currentTimeLabel;
        this.departureLabel = departureLabel;
        this.direction = direction;
        this.trainInfo = trainInfo;
        this.viewPager = viewPager;
        this.positionView = positionView;
        this.levelView = levelView;
        this.lineIcon = lineIcon;
        this.lineName = lineName;
        this.stationName = stationName;
        this.statusLabel = statusLabel;
        this.tab = tab;
    }

    public abstract void setReport(@Nullable CongestionReportActivity.BindingCallback report);
}
