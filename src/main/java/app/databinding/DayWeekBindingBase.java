package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout DayWeekBinding binds, in its constructor's order. It has no variables.
 */
public abstract class DayWeekBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView day1;
    @NonNull
    public final TextView day2;
    @NonNull
    public final TextView day3;
    @NonNull
    public final TextView day4;
    @NonNull
    public final TextView day5;
    @NonNull
    public final TextView day6;

    public DayWeekBindingBase(DataBindingComponent bindingComponent, View root, TextView day1, TextView day2, TextView day3, TextView day4, TextView day5, TextView day6) {
        super((Object) bindingComponent, root, 0);
        this.day1 = day1;
        this.day2 = day2;
        this.day3 = day3;
        this.day4 = day4;
        this.day5 = day5;
        this.day6 = day6;
    }
}
