package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout AdContainerBinding2 binds, in its constructor's order. It has no variables.
 */
public abstract class BaseAdContainerBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final FrameLayout frameLayout2;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ProgressBar progressBar;

    public BaseAdContainerBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout constraintLayout, FrameLayout frameLayout, FrameLayout frameLayout2, TextView textView, ProgressBar progressBar) {
        super((Object) bindingComponent, root, 0);
        this.constraintLayout = constraintLayout;
        this.frameLayout = frameLayout;
        this.frameLayout2 = frameLayout2;
        this.textView = textView;
        this.progressBar = progressBar;
    }
}
