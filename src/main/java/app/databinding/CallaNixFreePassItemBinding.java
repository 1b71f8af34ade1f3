package app.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one free-pass price row (view_fare_module_free_pass_item) that TicketBinding binds, in
 * its constructor's order; no variables.
 */
public abstract class CallaNixFreePassItemBinding extends ViewDataBinding {
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final Space bottomMargin;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView flagAdult;
    @NonNull
    public final TextView flagChild;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView priceChild;
    @NonNull
    public final TextView validityPeriod;

    public CallaNixFreePassItemBinding(DataBindingComponent bindingComponent, View root, View bottomDivider,
            Space bottomMargin, View divider, TextView flagAdult, TextView flagChild, TextView name, TextView price,
            TextView priceChild, TextView validityPeriod) {
        super((Object) bindingComponent, root, 0);
        this.bottomDivider = bottomDivider;
        this.bottomMargin = bottomMargin;
        this.divider = divider;
        this.flagAdult = flagAdult;
        this.flagChild = flagChild;
        this.name = name;
        this.price = price;
        this.priceChild = priceChild;
        this.validityPeriod = validityPeriod;
    }
}
