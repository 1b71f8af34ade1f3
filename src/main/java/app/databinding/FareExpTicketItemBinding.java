package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the fare item layout (view_fare_module_fare_exp_ticket_item) that PriceBinding binds, in
 * its constructor's order: the season tag is seasonTypeName, and the row's container, whose background
 * marks the selected fare, is selectionBackground. It has no variables.
 */
public abstract class FareExpTicketItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView name;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView diffPrice;
    @NonNull
    public final ConstraintLayout totalPriceLayout;
    @NonNull
    public final TextView totalPrice;
    @NonNull
    public final TextView seasonTypeName;
    @NonNull
    public final LinearLayout selectionBackground;

    public FareExpTicketItemBinding(DataBindingComponent bindingComponent, View root, TextView name, View divider, TextView price, TextView diffPrice, ConstraintLayout totalPriceLayout, TextView totalPrice, TextView seasonFlag, LinearLayout seasonFlagBarrier) {
        super((Object) bindingComponent, root, 0);
        this.name = name;
        this.divider = divider;
        this.price = price;
        this.diffPrice = diffPrice;
        this.totalPriceLayout = totalPriceLayout;
        this.totalPrice = totalPrice;
        this.seasonTypeName = seasonFlag;
        this.selectionBackground = seasonFlagBarrier;
    }
}
