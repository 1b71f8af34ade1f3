/*
 * Keeps the three image buttons of a bar layout in final fields set once by the constructor. The
 * binding has no variables and reserves no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBarBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton firstButton;

    @NonNull
    public final ImageButton secondButton;

    @NonNull
    public final ImageButton thirdButton;

    /**
     * All three ImageButton arguments share a type, so only their position decides which field
     * each one lands in.
     */
    public ImageButtonBarBinding(DataBindingComponent bindingComponent, View root, ImageButton firstButton, ImageButton secondButton, ImageButton thirdButton) {
        super((Object) bindingComponent, root, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

}
