/*
 * Abstract holder pairing a recycler view with a text view from one layout; both are set once and
 * ViewDataBinding tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTextBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView;

    /**
     * Recycler first, then text, matching the field declaration order.
     */
    public RecyclerTextBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, TextView textView) {
        super((Object) bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.textView = textView;
    }
}
