/*
 * Holds a title TextView, a subtitle TextView and their LinearLayout container in final fields set
 * once by the constructor. It has no variables and reserves no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout container;

    /**
     * The two TextView arguments bind by position, so passing them in swapped order compiles but
     * switches the fields.
     */
    public TextPairBinding2(DataBindingComponent bindingComponent, View root,
                            TextView titleText,
                            TextView subtitleText,
                            LinearLayout container) {
        super((Object) bindingComponent, root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
    }

}
