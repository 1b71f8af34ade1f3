package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding of a ride header row (the station where a ride starts or ends) in the route
 * detail. Fields follow the order in which EdgeItemBinding2 hands them on.
 */
public abstract class EdgeItemBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout departureAndArrivalLayout;
    @NonNull
    public final TextView arrivalTime;
    @NonNull
    public final ImageView colorLineAbove;
    @NonNull
    public final ImageView colorLineBelow;
    @NonNull
    public final LinearLayout colorLineMelribex;
    @NonNull
    public final ImageView colorLineMelribexAbove;
    @NonNull
    public final ImageView colorLineMelribexBelow;
    @NonNull
    public final TextView departureTime;
    @NonNull
    public final LinearLayout departureTimeLayout;
    @NonNull
    public final ImageView keikyuAd;
    @NonNull
    public final ImageView costLineExpress;
    @NonNull
    public final ImageView costLineNormal;
    @NonNull
    public final ImageView melribexIcon;
    @NonNull
    public final ImageView landmarkIcon;
    @NonNull
    public final FrameLayout landmarkIconLayout;
    @NonNull
    public final ImageView landmarkImakoko;
    @NonNull
    public final ImageView landmarkRealtime;
    @NonNull
    public final TextView landmarkText;
    @NonNull
    public final TextView linkMap;
    @NonNull
    public final Button rerouteButton;
    @NonNull
    public final TextView sameHomeText;
    @NonNull
    public final View weatherModule;
    @NonNull
    public final View realtimeCongestionLinkView;

    public EdgeItemBindingBase(DataBindingComponent bindingComponent, View root, LinearLayout departureAndArrivalLayout,
            TextView arrivalTime, ImageView colorLineAbove, ImageView colorLineBelow, LinearLayout colorLineMelribex,
            ImageView colorLineMelribexAbove, ImageView colorLineMelribexBelow, TextView departureTime,
            LinearLayout departureTimeLayout, ImageView keikyuAd, ImageView costLineExpress,
            ImageView costLineNormal, ImageView melribexIcon, ImageView landmarkIcon, FrameLayout landmarkIconLayout,
            ImageView landmarkImakoko, ImageView landmarkRealtime, TextView landmarkText, TextView linkMap,
            Button rerouteButton, TextView sameHomeText, View weatherModule, View realtimeCongestionLinkView) {
        super((Object) bindingComponent, root, 0);
        this.departureAndArrivalLayout = departureAndArrivalLayout;
        this.arrivalTime = arrivalTime;
        this.colorLineAbove = colorLineAbove;
        this.colorLineBelow = colorLineBelow;
        this.colorLineMelribex = colorLineMelribex;
        this.colorLineMelribexAbove = colorLineMelribexAbove;
        this.colorLineMelribexBelow = colorLineMelribexBelow;
        this.departureTime = departureTime;
        this.departureTimeLayout = departureTimeLayout;
        this.keikyuAd = keikyuAd;
        this.costLineExpress = costLineExpress;
        this.costLineNormal = costLineNormal;
        this.melribexIcon = melribexIcon;
        this.landmarkIcon = landmarkIcon;
        this.landmarkIconLayout = landmarkIconLayout;
        this.landmarkImakoko = landmarkImakoko;
        this.landmarkRealtime = landmarkRealtime;
        this.landmarkText = landmarkText;
        this.linkMap = linkMap;
        this.rerouteButton = rerouteButton;
        this.sameHomeText = sameHomeText;
        this.weatherModule = weatherModule;
        this.realtimeCongestionLinkView = realtimeCongestionLinkView;
    }
}
