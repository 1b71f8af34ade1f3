/*
 * Abstract binding base for a layout with two buttons and one switch for each of the seven days
 * from Sunday to Saturday. The constructor stores the views as public final fields. One bindable
 * variable, dayOfWeek, holds a handler object, and its abstract setter is implemented by a
 * concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingDayOfWeekActivity;

/**
 * 曜日を設定するビュー.
 */

public abstract class SettingDayOfWeekBinding extends ViewDataBinding {
    @NonNull
    public final Button allDaysButton;
    @NonNull
    public final Button clearDaysButton;
    @NonNull
    public final Switch sundaySwitch;
    @NonNull
    public final Switch mondaySwitch;
    @NonNull
    public final Switch tuesdaySwitch;
    @NonNull
    public final Switch wednesdaySwitch;
    @NonNull
    public final Switch thursdaySwitch;
    @NonNull
    public final Switch fridaySwitch;
    @NonNull
    public final Switch saturdaySwitch;
    /**
     * A direct write to this field runs no code; use setDayOfWeek so the subclass can mark the
     * binding dirty and rebind.
     */
    @Bindable
    public SettingDayOfWeekActivity.SettingDayOfWeekHandler dayOfWeek;

    /**
     * The seven switches are passed in week order starting with Sunday. Because all of them share
     * the type Switch, swapping two still compiles but wires the wrong day into a field.
     */
    public SettingDayOfWeekBinding(DataBindingComponent _bindingComponent, View _root,
        Button allDaysButton, Button clearDaysButton, Switch sundaySwitch, Switch mondaySwitch,
        Switch tuesdaySwitch, Switch wednesdaySwitch, Switch thursdaySwitch, Switch fridaySwitch,
        Switch saturdaySwitch) {
        super((Object) _bindingComponent, _root, 0);
        this.allDaysButton = allDaysButton;
        this.clearDaysButton = clearDaysButton;
        this.sundaySwitch = sundaySwitch;
        this.mondaySwitch = mondaySwitch;
        this.tuesdaySwitch = tuesdaySwitch;
        this.wednesdaySwitch = wednesdaySwitch;
        this.thursdaySwitch = thursdaySwitch;
        this.fridaySwitch = fridaySwitch;
        this.saturdaySwitch = saturdaySwitch;
    }

    public abstract void setDayOfWeek(@Nullable SettingDayOfWeekActivity.SettingDayOfWeekHandler dayOfWeek);

}
