/*
 * Abstract binding base holding two icon and label pairs, with no observed local fields: v1 and v2
 * form the first pair and v3 and v4 the second.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextPairBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final ImageView secondIconView;
    @NonNull
    public final TextView secondLabelView;

    // default constructor
    public ImageTextPairBinding(DataBindingComponent bindingComponent, View root, ImageView v1, TextView v2, ImageView v3, TextView v4) {
        super((Object) bindingComponent, root, 0);

        // Views are stored in argument order, so swapping arguments silently swaps the pairs,
        // since both pairs share the same types.
        this.iconView = v1;
        this.labelView = v2;
        this.secondIconView = v3;
        this.secondLabelView = v4;
    }
}
