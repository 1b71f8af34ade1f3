/*
 * Exposes a single LinearLayout from its layout as the field layout; there are no bindable
 * variables or update logic.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layout;

    public HeaderLayoutBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout) {
        // Passing 0 as the last argument registers no observable fields with ViewDataBinding.
        super((Object) dataBindingComponent, view, 0);
        this.layout = linearLayout;
    }
}
