package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout TrainTypeItemBinding binds, in its constructor's order. It has no variables.
 */
public abstract class TrainTypeBinding extends ViewDataBinding {

    @NonNull
    public final View view3;
    @NonNull
    public final TextView view5;
    @NonNull
    public final TextView view2;
    @NonNull
    public final TextView view1;
    @NonNull
    public final TextView view4;

    public TrainTypeBinding(DataBindingComponent bindingComponent, View root, View view3, TextView view5, TextView view2, TextView view1, TextView view4) {
        super((Object) bindingComponent, root, 0);
        this.view3 = view3;
        this.view5 = view5;
        this.view2 = view2;
        this.view1 = view1;
        this.view4 = view4;
    }
}
