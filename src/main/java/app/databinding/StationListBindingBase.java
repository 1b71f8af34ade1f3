package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding holding the mapped views of the station info list layout. It declares no
 * bindable variables. The parameters follow StationListBinding's order.
 */
public abstract class StationListBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout anchorStation;
    @NonNull
    public final View viaCandDivider;
    @NonNull
    public final View stationSection;
    @NonNull
    public final View busstopSection;
    @NonNull
    public final LinearLayout stationList;
    @NonNull
    public final LinearLayout busstopList;
    @NonNull
    public final View stationMoreButton;
    @NonNull
    public final View busstopMoreButton;

    protected StationListBindingBase(DataBindingComponent bindingComponent, View root,
            LinearLayout anchorArea, LinearLayout anchorStation, View viaCandDivider,
            View stationTitle, View busStopTitle, LinearLayout stationList,
            LinearLayout busStopList, View moreStation, View moreBusStop) {
        super(bindingComponent, root, 0);
        this.container = anchorArea;
        this.anchorStation = anchorStation;
        this.viaCandDivider = viaCandDivider;
        this.stationSection = stationTitle;
        this.busstopSection = busStopTitle;
        this.stationList = stationList;
        this.busstopList = busStopList;
        this.stationMoreButton = moreStation;
        this.busstopMoreButton = moreBusStop;
    }
}
