/*
 * Holds a radio group with five radio buttons, the LinearLayout around it and a CoordinatorLayout,
 * each stored once in a final field. It declares no variables and reserves no observable fields.
 * TimetableBinding holds a whole instance of it as an included layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupHomeBinding extends ViewDataBinding {

    @NonNull
    public final RadioButton home;

    @NonNull
    public final RadioButton melribex;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final LinearLayout radioLayout;

    @NonNull
    public final CoordinatorLayout snackbarLayout;

    @NonNull
    public final RadioButton spot;

    @NonNull
    public final RadioButton timeTable;

    @NonNull
    public final RadioButton timer;

    /** The views come in the alphabetical order of their names. */
    public RadioGroupHomeBinding(DataBindingComponent bindingComponent, View root,
                                 RadioButton home,
                                 RadioButton melribex,
                                 RadioGroup radioGroup,
                                 LinearLayout radioLayout,
                                 CoordinatorLayout snackbarLayout,
                                 RadioButton spot,
                                 RadioButton timeTable,
                                 RadioButton timer) {
        // Passing 0 reserves no observable local fields inside this binding. TimetableBindingImpl2
        // instead treats the whole RadioGroupHomeBinding as its own local field 0.
        super((Object) bindingComponent, root, 0);
        // Five parameters are RadioButtons, so a call that passes them out of order still compiles
        // but stores the wrong button in each field.
        this.home = home;
        this.melribex = melribex;
        this.radioGroup = radioGroup;
        this.radioLayout = radioLayout;
        this.snackbarLayout = snackbarLayout;
        this.spot = spot;
        this.timeTable = timeTable;
        this.timer = timer;
    }

}
