/*
 * Abstract holder for a layout of two frames and three text views, giving callers typed references
 * to each. Every view is stored once in the constructor, and the 0 passed to ViewDataBinding means
 * no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameTextBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout firstFrame;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final FrameLayout secondFrame;
    @NonNull
    public final TextView thirdText;

    /**
     * Views are stored by parameter position, so subclasses must pass the frames and texts in
     * exactly this order.
     */
    public FrameTextBinding(DataBindingComponent bindingComponent, View root, FrameLayout firstFrame, TextView firstText, TextView secondText, FrameLayout secondFrame, TextView thirdText) {
        super((Object) bindingComponent, root, 0);
        this.firstFrame = firstFrame;
        this.firstText = firstText;
        this.secondText = secondText;
        this.secondFrame = secondFrame;
        this.thirdText = thirdText;
    }
}
