/*
 * Exposes three SettingAddressView entries, named home, work and other, for the address settings
 * screen, with no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.SettingAddressView;

abstract public class AddressSettingsBinding extends ViewDataBinding {
    // views
    @NonNull
    public final SettingAddressView addressHome;
    @NonNull
    public final SettingAddressView addressWork;
    @NonNull
    public final SettingAddressView addressOther;

    /**
     * All three arguments share one type, so their order alone decides which view each field
     * holds.
     */
    public AddressSettingsBinding(DataBindingComponent bindingComponent, View root, SettingAddressView addressHome, SettingAddressView addressWork, SettingAddressView addressOther) {
        super(bindingComponent, root, 0);
        this.addressHome = addressHome;
        this.addressWork = addressWork;
        this.addressOther = addressOther;
    }
}
