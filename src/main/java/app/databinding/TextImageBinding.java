/*
 * Holds an ImageView and a TextView from one layout as non-null fields, with no bindable
 * variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextImageBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;


    /**
     * Unlike the other bindings here, this constructor takes the root view first and the
     * DataBindingComponent last, with the image before the title.
     */
    public TextImageBinding(@NonNull final View root, final ImageView iconImage, final TextView titleText, DataBindingComponent dataBindingComponent) {
        super((Object) dataBindingComponent, root, 0);
        this.titleText = titleText;
        this.iconImage = iconImage;
    }
}
