/*
 * Keeps three TextViews from one layout in final fields, the first named forecast, with no
 * bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TripleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView forecast;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    /**
     * textView, textView2 and textView3 fill forecast, secondText and thirdText in that order.
     */
    public TripleTextBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2, TextView textView3) {
        // The trailing 0 tells ViewDataBinding that this layout registers no observable fields.
        super((Object) dataBindingComponent, view, 0);
        this.forecast = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
    }
}
