package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout DepartureItemBinding binds, in its constructor's order. It has no variables.
 */
public abstract class DepartureItemBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView depTime;
    @NonNull
    public final TextView destinationName;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final LinearLayout level;
    @NonNull
    public final ImageView position;
    @NonNull
    public final TextView stationName;
    @NonNull
    public final TextView trainKind;

    public DepartureItemBindingBase(DataBindingComponent bindingComponent, View root, TextView depTime, TextView destinationName, TextView extraText, LinearLayout level, ImageView position, TextView stationName, TextView trainKind) {
        super((Object) bindingComponent, root, 0);
        this.depTime = depTime;
        this.destinationName = destinationName;
        this.extraText = extraText;
        this.level = level;
        this.position = position;
        this.stationName = stationName;
        this.trainKind = trainKind;
    }
}
