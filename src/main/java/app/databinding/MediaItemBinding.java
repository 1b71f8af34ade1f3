/*
 * Base binding holding a LinearLayout and two plain View references, line1 and line2, with no
 * variables and no observable field slots; subclasses pass in these views already resolved.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MediaItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    public MediaItemBinding(DataBindingComponent bindingComponent, View root
        , LinearLayout layout, View line1, View line2) {
        super((Object) bindingComponent, root, 0);
        this.layout = layout;
        this.line1 = line1;
        this.line2 = line2;
    }
}
