/*
 * Abstract binding base holding a divider view and a text label from one layout. The constructor
 * stores both and defines no bindable variables, so the text and the divider's visibility are set
 * by callers.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTextBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView label;

    public ViewTextBinding(DataBindingComponent _bindingComponent, View _root,
        View divider, TextView label) {
        super((Object) _bindingComponent, _root, 0);
        this.divider = divider;
        this.label = label;
    }

}
