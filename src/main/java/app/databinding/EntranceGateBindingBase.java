package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding of one station's entrance row (view_station_entrance): the gate out, the
 * entrance with its label and name, and the gate in. The parameters follow EntranceGateBinding's
 * order.
 */
public abstract class EntranceGateBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout detailView;
    @NonNull
    public final TextView entranceLabel;
    @NonNull
    public final TextView entranceName;
    @NonNull
    public final TextView gateIn;
    @NonNull
    public final TextView gateOut;

    protected EntranceGateBindingBase(DataBindingComponent bindingComponent, View root,
            LinearLayout detailView, TextView entranceLabel, TextView entranceName, TextView gateIn,
            TextView gateOut) {
        super(bindingComponent, root, 0);
        this.detailView = detailView;
        this.entranceLabel = entranceLabel;
        this.entranceName = entranceName;
        this.gateIn = gateIn;
        this.gateOut = gateOut;
    }
}
