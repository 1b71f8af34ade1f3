package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the radio_group_home layout. TimetableBinding includes this layout as radioGroupHome
 * and observes it as its local field 0.
 */
public abstract class RadioGroupHomeBinding extends ViewDataBinding {

    @NonNull
    public final RadioButton optionA;

    @NonNull
    public final RadioButton optionB;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final LinearLayout optionLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final RadioButton optionC;

    @NonNull
    public final RadioButton optionD;

    @NonNull
    public final RadioButton optionE;

    /**
     * Parameter order does not follow the option letters. radioGroup, optionLayout and
     * coordinatorLayout sit between optionB and optionC, so follow this order, not the names.
     */
    public RadioGroupHomeBinding(DataBindingComponent bindingComponent, View root,
                                 RadioButton optionA,
                                 RadioButton optionB,
                                 RadioGroup radioGroup,
                                 LinearLayout optionLayout,
                                 CoordinatorLayout coordinatorLayout,
                                 RadioButton optionC,
                                 RadioButton optionD,
                                 RadioButton optionE) {
        super((Object) bindingComponent, root, 0);
        this.optionA = optionA;
        this.optionB = optionB;
        this.radioGroup = radioGroup;
        this.optionLayout = optionLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.optionC = optionC;
        this.optionD = optionD;
        this.optionE = optionE;
    }

}
