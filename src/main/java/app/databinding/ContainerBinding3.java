/*
 * Binds a layout whose only named view is one LinearLayout container; with no binding variables or
 * observed fields, the superclass gets a count of zero.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding3 extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    public ContainerBinding3(DataBindingComponent dataBindingComponent, View root, LinearLayout container) {
        super((Object) dataBindingComponent, root, 0);
        this.container = container;
    }
}
