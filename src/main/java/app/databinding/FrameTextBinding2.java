/*
 * Pairs a FrameLayout with a TextView, both supplied by a concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

abstract public class FrameTextBinding2 extends ViewDataBinding {
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final TextView text;

    /**
     * The textView argument is stored under the field name text.
     */
    public FrameTextBinding2(DataBindingComponent bindingComponent, View root, FrameLayout frame, TextView textView) {
        super(bindingComponent, root, 0);
        this.frame = frame;
        this.text = textView;
    }
}
