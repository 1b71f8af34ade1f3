/*
 * Holds a bar of five buttons, two text labels and a warning image, and exposes each view under
 * two names. The constructor stores every view in its generic field and then in a second,
 * role-named field, so both names of one slot point to the same view. All fields are final, so
 * neither name can later be pointed elsewhere. There are no binding variables or observed fields,
 * which is why the superclass gets a count of zero.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton button1;

    @NonNull
    public final AppCompatButton button2;

    @NonNull
    public final AppCompatButton button3;

    @NonNull
    public final AppCompatButton button4;

    @NonNull
    public final AppCompatButton button5;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final AppCompatImageView warningImage;

    /** The same views under the names StationInfoHeaderView reads (the order StationHeaderBinding2 passes them in). */
    @NonNull
    public final AppCompatButton registerButton, routeButton, shareButton, timetableButton, unregisterButton;

    @NonNull
    public final TextView nameText, kanaText;

    @NonNull
    public final AppCompatImageView timetablePopup;

    public ButtonBarBinding(DataBindingComponent dataBindingComponent, View root, AppCompatButton button1, AppCompatButton button2, AppCompatButton button3, AppCompatButton button4, AppCompatButton button5, TextView label1, TextView label2, AppCompatImageView warningImage) {
        super((Object) dataBindingComponent, root, 0);
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.label1 = label1;
        this.label2 = label2;
        this.warningImage = warningImage;
        // The aliases are filled from the same parameters as the generic fields, so changing which
        // argument a caller passes in a position changes both names at once.
        registerButton = button1;
        routeButton = button2;
        shareButton = button3;
        timetableButton = button4;
        unregisterButton = button5;
        nameText = label1;
        kanaText = label2;
        timetablePopup = warningImage;
    }

    /** The popup image under the name HeaderRunnable reads. */
    public AppCompatImageView getIconImage() {
        // Returns the same object as timetablePopup, since both fields are set from the one
        // warningImage parameter.
        return warningImage;
    }
}
