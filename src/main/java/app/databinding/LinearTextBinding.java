/*
 * Abstract holder giving typed access to a linear layout and a text view in one layout, with no
 * observable fields tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LinearTextBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView textView;

    /**
     * Unlike the other bindings here, the component comes last in the parameter list, though it is
     * still passed first to ViewDataBinding.
     */
    public LinearTextBinding(View root, LinearLayout linearLayout, TextView textView, DataBindingComponent bindingComponent) {
        super((Object) bindingComponent, root, 0);
        this.linearLayout = linearLayout;
        this.textView = textView;
    }
}
