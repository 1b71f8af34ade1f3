/*
 * Abstract binding base whose layout exposes a single TextView; the constructor stores it, and no
 * bindable variables or listeners are defined.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    public SingleTextBinding(DataBindingComponent _bindingComponent, View _root,
        TextView textView) {
        super((Object) _bindingComponent, _root, 0);
        this.textView = textView;
    }

}
