/*
 * Binds a list item layout holding a LinearLayout container and a TextView label. The static
 * inflate builds the binding from the item_station_info_detail_list layout with the default
 * binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public abstract class TextItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView label;

    public TextItemBinding(View root, LinearLayout container, TextView label, DataBindingComponent bindingComponent) {
        super((Object) bindingComponent, root, 0);
        this.container = container;
        this.label = label;
    }

    public static final int NO_ID = 0;

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the caller must add the returned root view
        // to its own parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_station_info_detail_list, null, false, DataBindingUtil.getDefaultComponent());
    }
}
