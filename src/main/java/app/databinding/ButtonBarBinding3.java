/*
 * Holds the views of a layout with an icon, a label, a message and a positive and a negative
 * button inside a button row. A subclass passes each view in once and it stays in a final field.
 * The class declares no bindable variables and reserves no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding3 extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final LinearLayout buttonLayout;

    /**
     * Arguments are matched by position, not by name. Here bindingComponent comes last and the
     * view order differs from the field order. The two Button and the two TextView parameters can
     * be swapped without a compile error, which would store the wrong view.
     */
    public ButtonBarBinding3(View root,
                             Button positiveButton,
                             Button negativeButton,
                             ImageView iconImage,
                             LinearLayout buttonLayout,
                             TextView labelText,
                             TextView messageText,
                             DataBindingComponent bindingComponent) {
        super((Object) bindingComponent, root, 0);
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.messageText = messageText;
        this.buttonLayout = buttonLayout;
    }

}
