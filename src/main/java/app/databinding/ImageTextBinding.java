/*
 * Abstract binding base holding an icon ImageView and a label TextView for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView labelView;

    // default constructor
    public ImageTextBinding(View view, ImageView imageView, TextView textView, DataBindingComponent bindingComponent) {
        // Argument order differs from the sibling bindings: the root view comes first and the
        // component last, so callers must not swap them.
        super((Object) bindingComponent, view, 0);
        this.iconView   = imageView;
        this.labelView  = textView;
    }
}
