package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding of a via row (a station between two edges that is not a ride start) in the
 * route detail.
 */
public abstract class EdgeViaHeaderBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout baseView;
    @NonNull
    public final TextView edgeItemTime;
    @NonNull
    public final TextView edgeItemStationType;
    @NonNull
    public final TextView edgeItemStationName;
    @NonNull
    public final ImageView edgeItemColorLineAbove;
    @NonNull
    public final ImageView edgeItemColorLineBelow;
    @NonNull
    public final ImageView edgeItemLandmarkIcon;
    @NonNull
    public final ImageView edgeItemImakokoIcon;
    @NonNull
    public final ImageView edgeItemRealtimeIcon;
    @NonNull
    public final LinearLayout edgeItemMelribexLayout;
    @NonNull
    public final ImageView edgeItemMelribexAbove;
    @NonNull
    public final ImageView edgeItemMelribexBelow;
    @NonNull
    public final ImageView edgeItemMelribexPoint;
    @NonNull
    public final ImageView edgeItemMelribexStopIcon;
    @NonNull
    public final ImageView edgeItemPriceIcon;
    @NonNull
    public final ImageView edgeItemExpPriceIcon;
    @NonNull
    public final View smallView;
    @NonNull
    public final View mainView;
    @NonNull
    public final View singleView;

    public EdgeViaHeaderBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout baseView,
            TextView edgeItemTime, TextView edgeItemStationType, TextView edgeItemStationName,
            ImageView edgeItemColorLineAbove, ImageView edgeItemColorLineBelow, ImageView edgeItemLandmarkIcon,
            ImageView edgeItemImakokoIcon, ImageView edgeItemRealtimeIcon, LinearLayout edgeItemMelribexLayout,
            ImageView edgeItemMelribexAbove, ImageView edgeItemMelribexBelow, ImageView edgeItemMelribexPoint,
            ImageView edgeItemMelribexStopIcon, ImageView edgeItemPriceIcon, ImageView edgeItemExpPriceIcon,
            View smallView, View mainView, View singleView) {
        super((Object) dataBindingComponent, view, 0);
        this.baseView = baseView;
        this.edgeItemTime = edgeItemTime;
        this.edgeItemStationType = edgeItemStationType;
        this.edgeItemStationName = edgeItemStationName;
        this.edgeItemColorLineAbove = edgeItemColorLineAbove;
        this.edgeItemColorLineBelow = edgeItemColorLineBelow;
        this.edgeItemLandmarkIcon = edgeItemLandmarkIcon;
        this.edgeItemImakokoIcon = edgeItemImakokoIcon;
        this.edgeItemRealtimeIcon = edgeItemRealtimeIcon;
        this.edgeItemMelribexLayout = edgeItemMelribexLayout;
        this.edgeItemMelribexAbove = edgeItemMelribexAbove;
        this.edgeItemMelribexBelow = edgeItemMelribexBelow;
        this.edgeItemMelribexPoint = edgeItemMelribexPoint;
        this.edgeItemMelribexStopIcon = edgeItemMelribexStopIcon;
        this.edgeItemPriceIcon = edgeItemPriceIcon;
        this.edgeItemExpPriceIcon = edgeItemExpPriceIcon;
        this.smallView = smallView;
        this.mainView = mainView;
        this.singleView = singleView;
    }
}
