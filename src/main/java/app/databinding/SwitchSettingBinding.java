/*
 * Holds one settings row's checkbox, label, switch and their container layout.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

abstract public class SwitchSettingBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView label;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final Switch switchView;


    /**
     * Argument order (checkBox, container, switchView, label) differs from field order; each
     * argument has a distinct type, so a swap fails to compile.
     */
    public SwitchSettingBinding(DataBindingComponent bindingComponent, View root, CheckBox checkBox, LinearLayout container, Switch switchView, TextView label) {
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
        this.container = container;
        this.switchView = switchView;
        this.label = label;
    }
}
