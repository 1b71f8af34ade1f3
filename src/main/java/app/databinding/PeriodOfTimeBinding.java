/*
 * Abstract binding base for the period-of-time settings screen, plus a bindable PeriodPlaceholder
 * in mViewModel. It holds two buttons, a title view, layout rows, dividers and three radio buttons
 * for all day, daytime and custom. PeriodOfTimeBindingImpl supplies setViewModel and attaches the
 * click handlers.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingPeriodOfTimeActivity;

public abstract class PeriodOfTimeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout repeatLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final LinearLayout optionsLayout;
    @NonNull
    public final RadioButton allDayRadio;
    @NonNull
    public final RadioButton daytimeRadio;
    @NonNull
    public final RadioButton customRadio;

    // variables
    @Bindable
    public SettingPeriodOfTimeActivity.PeriodPlaceholder mViewModel;

    // default constructor
    public PeriodOfTimeBinding(DataBindingComponent bindingComponent, View root_, LinearLayout v1, Button v2, Button v3, TextView v4, LinearLayout v5, LinearLayout v6, View v7, View v8, View v9, LinearLayout v10, RadioButton v11, RadioButton v12, RadioButton v13) {
        // No local fields are reserved; the implementation tracks the model through its own dirty
        // bits instead.
        super((Object) bindingComponent, root_, 0);

        // Argument order matters: the implementation attaches close to firstButton, save to
        // secondButton and add-time to titleView, so v2, v3 and v4 must be those views.
        this.rootLayout     = v1;
        this.firstButton    = v2;
        this.secondButton   = v3;
        this.titleView      = v4;
        this.repeatLayout   = v5;
        this.contentLayout  = v6;
        this.dividerOne     = v7;
        this.dividerTwo     = v8;
        this.dividerThree   = v9;
        this.optionsLayout  = v10;
        this.allDayRadio    = v11;
        this.daytimeRadio   = v12;
        this.customRadio    = v13;
    }

    public abstract void setViewModel(@Nullable SettingPeriodOfTimeActivity.PeriodPlaceholder ViewModel);
}
