/*
 * Exposes the confirm and delete buttons and the list of an edit-bus screen, fixed at
 * construction. It also carries one bindable handler variable, whose setter is left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditBusActivity;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

public abstract class OthersEditBusBinding extends ViewDataBinding {

    @Bindable
    public OthersEditBusActivity.EditBusHandler selectedBus;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final DividerRecyclerView busList;

    public OthersEditBusBinding(DataBindingComponent bindingComponent, View root,
                                Button confirmButton,
                                Button deleteButton,
                                DividerRecyclerView busList) {
        super((Object) bindingComponent, root, 0);
        this.confirmButton = confirmButton;
        this.deleteButton = deleteButton;
        this.busList = busList;
    }

    /**
     * Accepts null. No getter is declared here, so readers use the field.
     */
    public abstract void setSelectedBus(@Nullable OthersEditBusActivity.EditBusHandler selectedBus);

}
