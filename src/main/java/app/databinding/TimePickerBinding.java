/*
 * Abstract binding base holding an hour NumberPicker and a minute NumberPicker together with their
 * labels. It stores the four views and defines no bindable variables, so value ranges and change
 * listeners must be configured by the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TimePickerBinding extends ViewDataBinding {
    @NonNull
    public final TextView hourLabel;
    @NonNull
    public final TextView minuteLabel;
    /**
     * No minimum or maximum is set here, so NumberPicker's defaults apply until the caller sets
     * them.
     */
    @NonNull
    public final NumberPicker hourPicker;
    @NonNull
    public final NumberPicker minutePicker;

    public TimePickerBinding(DataBindingComponent _bindingComponent, View _root,
        TextView hourLabel, TextView minuteLabel, NumberPicker hourPicker, NumberPicker minutePicker) {
        super((Object) _bindingComponent, _root, 0);
        this.hourLabel = hourLabel;
        this.minuteLabel = minuteLabel;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
    }

}
