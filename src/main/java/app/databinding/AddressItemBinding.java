/*
 * Holds the views for one address row (four text views and an icon), plus a bindable AddressData
 * slot that concrete bindings fill through setAddress.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.SettingAddressView;

abstract public class AddressItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView value;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView detail;

    @Bindable
    public SettingAddressView.AddressData address;

    /**
     * label, value, subtitle and detail are all TextView, so their argument positions must match
     * the layout or each text lands in the wrong view.
     */
    public AddressItemBinding(DataBindingComponent bindingComponent, View root, TextView label, TextView value, ImageView icon, TextView subtitle, TextView detail) {
        super(bindingComponent, root, 0);
        this.label = label;
        this.value = value;
        this.icon = icon;
        this.subtitle = subtitle;
        this.detail = detail;
    }

    /**
     * Declared to accept null, so a row may be bound with no address at all.
     */
    public abstract void setAddress(@Nullable SettingAddressView.AddressData item);
}
