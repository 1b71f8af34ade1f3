/*
 * Abstract binding base for a list screen. It holds the recycler list, an included
 * RadioGroupHomeBinding header, an empty-state label and the surrounding layout views, and leaves
 * all binding logic to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

public abstract class ListBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final DividerRecyclerView list;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final RadioGroupHomeBinding headerBinding;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextView emptyLabel;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView image;

    // default constructor
    public ListBinding2(DataBindingComponent bindingComponent, View root_, DividerRecyclerView v1, RelativeLayout v2, RadioGroupHomeBinding v3, LinearLayout v4, TextView v5, View v6, ImageView v7) {
        // The 1 sizes the superclass's table of observed local fields to one entry; a subclass
        // decides what occupies it.
        super((Object) bindingComponent, root_, 1);

        this.list = v1;
        this.container = v2;
        // The header is a nested binding object, not a view, so it carries its own binding state.
        this.headerBinding = v3;
        this.layout = v4;
        this.emptyLabel = v5;
        this.divider = v6;
        this.image = v7;
    }
}
