/*
 * Binds a layout to two TextViews, firstText and secondText, stored in constructor order; with no
 * variables and a field count of zero, the class only gives typed access to those views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public TwoTextBinding(DataBindingComponent dataBindingComponent, View root, TextView firstText, TextView secondText) {
        super((Object) dataBindingComponent, root, 0);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
