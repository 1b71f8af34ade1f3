package app.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the station header layout that StationHeaderBinding binds, in its constructor's order. It has no
 * variables; only the two texts that the binding sets up are kept.
 */
public abstract class StationHeaderBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;

    public StationHeaderBindingBase(DataBindingComponent bindingComponent, View root, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, RatingBar ratingBar, AppCompatButton firstButton, AppCompatButton secondButton, AppCompatButton thirdButton, AppCompatButton fourthButton, TextView fifthText, TextView sixthText) {
        super((Object) bindingComponent, root, 0);
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }
}
