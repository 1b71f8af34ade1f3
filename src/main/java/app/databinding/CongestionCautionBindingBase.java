package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout CongestionCautionBinding binds, in its constructor's order. It has no variables.
 */
public abstract class CongestionCautionBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final LinearLayout linearLayout;

    public CongestionCautionBindingBase(DataBindingComponent bindingComponent, View root, TextView textView, TextView textView2, TextView textView3, ImageView imageView, TextView textView4, ImageView imageView2, LinearLayout linearLayout) {
        super((Object) bindingComponent, root, 0);
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.imageView = imageView;
        this.textView4 = textView4;
        this.imageView2 = imageView2;
        this.linearLayout = linearLayout;
    }
}
