package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_other_candidates: a candidate spinner and its text for the start, the goal and
 * up to three via points, the search button and the change-conditions button. Views come in the
 * order RouteConditionBinding passes them.
 */
public abstract class RouteConditionBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button inputButton;
    @NonNull
    public final Spinner goalSpinner;
    @NonNull
    public final TextView goalText;
    @NonNull
    public final Button searchButton;
    @NonNull
    public final Spinner startSpinner;
    @NonNull
    public final TextView startText;
    @NonNull
    public final LinearLayout via1Layout;
    @NonNull
    public final LinearLayout via2Layout;
    @NonNull
    public final LinearLayout via3Layout;
    @NonNull
    public final Spinner via1Spinner;
    @NonNull
    public final Spinner via2Spinner;
    @NonNull
    public final Spinner via3Spinner;
    @NonNull
    public final TextView via1Text;
    @NonNull
    public final TextView via2Text;
    @NonNull
    public final TextView via3Text;

    protected RouteConditionBaseBinding(DataBindingComponent bindingComponent, View root, Button inputButton,
            Spinner goalSpinner, TextView goalText, Button searchButton, Spinner startSpinner, TextView startText,
            LinearLayout via1Layout, LinearLayout via2Layout, LinearLayout via3Layout, Spinner via1Spinner,
            Spinner via2Spinner, Spinner via3Spinner, TextView via1Text, TextView via2Text, TextView via3Text) {
        super((Object) bindingComponent, root, 0);
        this.inputButton = inputButton;
        this.goalSpinner = goalSpinner;
        this.goalText = goalText;
        this.searchButton = searchButton;
        this.startSpinner = startSpinner;
        this.startText = startText;
        this.via1Layout = via1Layout;
        this.via2Layout = via2Layout;
        this.via3Layout = via3Layout;
        this.via1Spinner = via1Spinner;
        this.via2Spinner = via2Spinner;
        this.via3Spinner = via3Spinner;
        this.via1Text = via1Text;
        this.via2Text = via2Text;
        this.via3Text = via3Text;
    }
}
