package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout StatusIconsBinding binds, in its constructor's order. It has no variables.
 */
public abstract class StatusIconsBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView nearbyStatusWalk;
    @NonNull
    public final ImageView nearbyStatusPayment;
    @NonNull
    public final ImageView nearbyStatusSeat;
    @NonNull
    public final ImageView nearbyStatusIppatsu;
    @NonNull
    public final ImageView statusSyrorex;
    @NonNull
    public final ImageView statusMethod;

    public StatusIconsBindingBase(DataBindingComponent bindingComponent, View root, ImageView nearbyStatusWalk, ImageView nearbyStatusPayment, ImageView nearbyStatusSeat, ImageView nearbyStatusIppatsu, ImageView statusSyrorex, ImageView statusMethod) {
        super((Object) bindingComponent, root, 0);
        this.nearbyStatusWalk = nearbyStatusWalk;
        this.nearbyStatusPayment = nearbyStatusPayment;
        this.nearbyStatusSeat = nearbyStatusSeat;
        this.nearbyStatusIppatsu = nearbyStatusIppatsu;
        this.statusSyrorex = statusSyrorex;
        this.statusMethod = statusMethod;
    }
}
