/*
 * Holds an hour NumberPicker and a minute NumberPicker for a concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

abstract public class TimePickerBinding2 extends ViewDataBinding {
    @NonNull
    public final NumberPicker hourPicker;
    @NonNull
    public final NumberPicker minutePicker;

    /**
     * Both arguments are NumberPicker, so swapping them compiles and puts hours in the minute
     * field.
     */
    public TimePickerBinding2(DataBindingComponent bindingComponent, View root, NumberPicker hourPicker, NumberPicker minutePicker) {
        super(bindingComponent, root, 0);
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
    }
}
