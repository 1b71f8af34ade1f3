/*
 * Base binding that exposes one LinearLayout named container and passes zero to ViewDataBinding,
 * so it registers no observable field slots.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    public ContainerBinding2(DataBindingComponent bindingComponent, View root
        , LinearLayout container) {
        super((Object) bindingComponent, root, 0);
        this.container = container;
    }
}
