/*
 * Abstract binding base around a single RecyclerView, taken as v0, with no observed local fields;
 * RecyclerBindingImpl is its concrete form.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView recyclerView;

    // default constructor
    public RecyclerBinding(DataBindingComponent bindingComponent, View root_, RecyclerView v0) {
        super((Object) bindingComponent, root_ ,0);

        this.recyclerView = v0;
    }
}
