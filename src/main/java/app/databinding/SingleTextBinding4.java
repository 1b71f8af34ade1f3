/*
 * Binds a single title TextView. It can also inflate its layout, the nearest-station list item,
 * through the data binding default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public abstract class SingleTextBinding4 extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @NonNull
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public SingleTextBinding4(DataBindingComponent bindingComponent, View root, TextView titleText) {
        super((Object) bindingComponent, root, 0);
        this.titleText = titleText;
    }

    /**
     * Inflates with a null parent and attachToParent false. The root's XML layout_ parameters are
     * therefore not applied, and the caller must add the root to a container itself.
     */
    @NonNull
    public static SingleTextBinding4 inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_nearest_station, null, false, DataBindingUtil.getDefaultComponent());
    }
}
