/*
 * Abstract holder for a layout with a title text and a list view, both stored once at
 * construction, with no observable fields tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ListBinding extends ViewDataBinding {

    @NonNull
    public final ListView listView;
    @NonNull
    public final TextView titleText;

    /**
     * The title precedes the list in the parameters, the reverse of the field order.
     */
    public ListBinding(DataBindingComponent bindingComponent, View root, TextView titleText, ListView listView) {
        super((Object) bindingComponent, root, 0);
        this.titleText = titleText;
        this.listView = listView;
    }
}
