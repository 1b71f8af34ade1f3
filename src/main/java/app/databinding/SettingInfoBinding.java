package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingInfoActivity;

/**
 * Base binding for the settings info screen. It holds twelve views and the bindable info callback;
 * subclasses supply setInfo.
 */
public abstract class SettingInfoBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final Switch fourthSwitch;
    @NonNull
    public final Switch secondSwitch;
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    public final Switch firstSwitch;
    @NonNull
    public final Switch thirdSwitch;
    /**
     * Null until setInfo is called, because the constructor never assigns it.
     */
    @Bindable
    public SettingInfoActivity.BindingCallback info;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout topLayout;

    /**
     * Parameters run top to bottom, not in field order. The four Switches share a type, so passing
     * them out of order still compiles.
     */
    public SettingInfoBinding(DataBindingComponent bindingComponent, View root, LinearLayout topLayout, TextView titleText, LinearLayout contentLayout, LinearLayout bottomLayout, TextView footerText, LinearLayout footerLayout, View divider, Switch firstSwitch, Switch secondSwitch, Switch thirdSwitch, Switch fourthSwitch, ScrollView scrollContainer) {
        // Zero local fields: no observable is tracked, so the views change only through explicit
        // rebinds.
        super((Object) bindingComponent, root, 0);
        this.topLayout = topLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.scrollContainer = scrollContainer;
    }

    public abstract void setInfo(@Nullable SettingInfoActivity.BindingCallback info);
}
