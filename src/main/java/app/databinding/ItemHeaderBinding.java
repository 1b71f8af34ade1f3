/*
 * Abstract binding that keeps the header's icon image view and its title and subtitle text views
 * as final fields for a subclass to use.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    public ItemHeaderBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView iconView, TextView titleView, TextView subtitleView) {
        // The 0 tells ViewDataBinding this binding observes no local fields.
        super((Object) _bindingComponent, _root, 0);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

}
