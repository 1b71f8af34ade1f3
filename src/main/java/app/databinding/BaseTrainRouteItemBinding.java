package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout TrainRouteItemBinding binds, in its constructor's order. It has no variables.
 */
public abstract class BaseTrainRouteItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView arrivalTime;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView departureTime;
    @NonNull
    public final TextView destination;
    @NonNull
    public final TextView fromStation;
    @NonNull
    public final View lineColor;
    @NonNull
    public final ImageView railIcon;
    @NonNull
    public final TextView railName;
    @NonNull
    public final ImageView railTrainBodyIcon;
    @NonNull
    public final ConstraintLayout stationInfoLayout;
    @NonNull
    public final TextView toStation;
    @NonNull
    public final ImageView typeIcon;

    public BaseTrainRouteItemBinding(DataBindingComponent bindingComponent, View root, TextView arrivalTime, TextView date, TextView departureTime, TextView destination, TextView fromStation, View lineColor, ImageView railIcon, TextView railName, ImageView railTrainBodyIcon, ConstraintLayout stationInfoLayout, TextView toStation, ImageView typeIcon) {
        super((Object) bindingComponent, root, 0);
        this.arrivalTime = arrivalTime;
        this.date = date;
        this.departureTime = departureTime;
        this.destination = destination;
        this.fromStation = fromStation;
        this.lineColor = lineColor;
        this.railIcon = railIcon;
        this.railName = railName;
        this.railTrainBodyIcon = railTrainBodyIcon;
        this.stationInfoLayout = stationInfoLayout;
        this.toStation = toStation;
        this.typeIcon = typeIcon;
    }
}
