package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding4 extends ViewDataBinding {

    /**
     * Assigned in the static block, so this is not a compile-time constant. Other classes read it
     * at runtime instead of inlining 0.
     */
    public static final int DEFAULT_VALUE;

    @NonNull
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public SingleTextBinding4(DataBindingComponent bindingComponent, View root, TextView titleText) {
        super((Object) bindingComponent, root, 0);
        this.titleText = titleText;
    }

}
