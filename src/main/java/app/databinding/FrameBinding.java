/*
 * Abstract binding base that keeps the single FrameLayout of its layout in container; the 0 passed
 * to the superclass reserves no observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout container;

    // default constructor
    public FrameBinding(DataBindingComponent bindingComponent, View root_, FrameLayout v1) {
        super((Object) bindingComponent, root_ ,0);

        this.container = v1;
    }
}
