/*
 * Base binding that exposes a single TextView, assigned once in the constructor, with no variables
 * and no observable field slots.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {
    @NonNull
    public final TextView text;

    public TextBinding(DataBindingComponent bindingComponent, View root
        , TextView text) {
        super((Object) bindingComponent, root, 0);
        this.text = text;
    }
}
