/*
 * Base binding for a button and two text views tied to one StationRegisterActivity.StationItem,
 * which subclasses receive through the abstract setStation. It passes 0 to ViewDataBinding, so it
 * registers no observable field slots.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.setting.StationRegisterActivity;

public abstract class StationRegisterBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView infoText;

    /**
     * Holds the station item for subclass bindings; it is null until it is assigned.
     */
    @Bindable
    public StationRegisterActivity.StationItem mStation;

    public StationRegisterBinding(DataBindingComponent bindingComponent, View root
        , Button button, TextView nameText, TextView infoText) {
        super((Object) bindingComponent, root, 0);
        this.button = button;
        this.nameText = nameText;
        this.infoText = infoText;
    }
    public abstract void setStation(@Nullable StationRegisterActivity.StationItem station);
}
