package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import jp.co.weltalin.android.apps.transit.ui.view.MaxCongestionView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout RouteListItemBinding binds, in its constructor's order. It has no variables.
 */
public abstract class RouteListItemBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView melribexContent;
    @NonNull
    public final ImageView eventinfoContent;
    @NonNull
    public final LinearLayout layoutFrame;
    @NonNull
    public final TextView listItemConnectionIndicator;
    @NonNull
    public final TextView listItemGoalTime;
    @NonNull
    public final ImageView listItemIconCheep;
    @NonNull
    public final ImageView listItemIconEasy;
    @NonNull
    public final ImageView listItemIconEco;
    @NonNull
    public final ImageView listItemIconFast;
    @NonNull
    public final TextView listItemRouteNumber;
    @NonNull
    public final TextView listItemStartTime;
    @NonNull
    public final TextView listItemSyuudenStation;
    @NonNull
    public final TextView listItemTimeRequired;
    @NonNull
    public final TextView listItemTimeRequiredForAverage;
    @NonNull
    public final TextView listItemTotalPrice;
    @NonNull
    public final MaxCongestionView maxCongestion;
    @NonNull
    public final ImageView rightTimeArrow;
    @NonNull
    public final LinearLayout stationSummary1;
    @NonNull
    public final LinearLayout stationSummary2;
    @NonNull
    public final RelativeLayout syuudenStation;
    @NonNull
    public final TextView variationHeadline;

    public RouteListItemBindingBase(DataBindingComponent bindingComponent, View root, ImageView melribexContent, ImageView eventinfoContent, LinearLayout layoutFrame, TextView listItemConnectionIndicator, TextView listItemGoalTime, ImageView listItemIconCheep, ImageView listItemIconEasy, ImageView listItemIconEco, ImageView listItemIconFast, TextView listItemRouteNumber, TextView listItemStartTime, TextView listItemSyuudenStation, TextView listItemTimeRequired, TextView listItemTimeRequiredForAverage, TextView listItemTotalPrice, MaxCongestionView maxCongestion, ImageView rightTimeArrow, LinearLayout stationSummary1, LinearLayout stationSummary2, RelativeLayout syuudenStation, TextView variationHeadline) {
        super((Object) bindingComponent, root, 0);
        this.melribexContent = melribexContent;
        this.eventinfoContent = eventinfoContent;
        this.layoutFrame = layoutFrame;
        this.listItemConnectionIndicator = listItemConnectionIndicator;
        this.listItemGoalTime = listItemGoalTime;
        this.listItemIconCheep = listItemIconCheep;
        this.listItemIconEasy = listItemIconEasy;
        this.listItemIconEco = listItemIconEco;
        this.listItemIconFast = listItemIconFast;
        this.listItemRouteNumber = listItemRouteNumber;
        this.listItemStartTime = listItemStartTime;
        this.listItemSyuudenStation = listItemSyuudenStation;
        this.listItemTimeRequired = listItemTimeRequired;
        this.listItemTimeRequiredForAverage = listItemTimeRequiredForAverage;
        this.listItemTotalPrice = listItemTotalPrice;
        this.maxCongestion = maxCongestion;
        this.rightTimeArrow = rightTimeArrow;
        this.stationSummary1 = stationSummary1;
        this.stationSummary2 = stationSummary2;
        this.syuudenStation = syuudenStation;
        this.variationHeadline = variationHeadline;
    }
}
