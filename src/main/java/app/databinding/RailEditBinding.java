/*
 * Holds a rail edit screen's list and its cancel and save buttons, plus a bindable
 * RailEditCallbacks slot set through setRail.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditRailActivity;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

abstract public class RailEditBinding extends ViewDataBinding {
    @NonNull
    public final DividerRecyclerView railList;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button saveButton;

    @Bindable
    public OthersEditRailActivity.RailEditCallbacks railItem;


    /**
     * cancelButton and okButton are both Button, so their order matters; okButton becomes
     * saveButton and railEdit becomes railList.
     */
    public RailEditBinding(DataBindingComponent bindingComponent, View root, Button cancelButton, Button okButton, DividerRecyclerView railEdit) {
        super(bindingComponent, root, 0);
        this.cancelButton = cancelButton;
        this.saveButton = okButton;
        this.railList = railEdit;
    }

    /**
     * Left to the concrete binding; null is allowed.
     */
    public abstract void setRail(@Nullable OthersEditRailActivity.RailEditCallbacks item);
}
