/*
 * Abstract binding base for a registration layout that holds thirteen views and a bindable
 * OthersRegistRailAndPushMelribexViewModel. This class only captures the views in constructor
 * order and reserves one observed local field slot. Concrete subclasses must implement
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.viewmodel.melribex.OthersRegistRailAndPushMelribexViewModel;

public abstract class MelribexRegistBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final View separator;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final View footerDivider;

    // variables
    @Bindable
    public OthersRegistRailAndPushMelribexViewModel viewModel;

    // default constructor
    public MelribexRegistBinding(DataBindingComponent bindingComponent, View root_, ImageView v1, TextView v2, View v3, View v4, TextView v5, LinearLayout v6, TextView v7, LinearLayout v8, TextView v9, View v10, LinearLayout v11, TextView v12, View v13) {
        // Reserving one observed local field slot lets a subclass watch one observable without
        // resizing the superclass's table.
        super((Object) bindingComponent, root_, 1);

        // v1 to v13 are assigned strictly in order. Several parameters share a type (five Views
        // and LinearLayouts, four TextViews), so a misordered call still compiles.
        this.imageView      = v1;
        this.titleView      = v2;
        this.topDivider     = v3;
        this.bottomDivider  = v4;

        this.messageView    = v5;
        this.contentLayout  = v6;
        this.statusView     = v7;
        this.actionLayout   = v8;

        this.nameView       = v9;
        this.separator      = v10;
        this.footerLayout   = v11;
        this.dateView       = v12;
        this.footerDivider  = v13;
    }

    /**
     * Abstract, so each concrete subclass supplies the storing and rebinding;
     * PeriodOfTimeBindingImpl shows one such pattern for its own model. The argument may be null.
     */
    public abstract void setViewModel(@Nullable OthersRegistRailAndPushMelribexViewModel ViewModel);
}
