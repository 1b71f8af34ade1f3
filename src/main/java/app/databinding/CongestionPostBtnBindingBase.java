package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout CongestionPostBtnBinding binds, in its constructor's order. It has no variables.
 */
public abstract class CongestionPostBtnBindingBase extends ViewDataBinding {

    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final RadioButton radioButton2;
    @NonNull
    public final RadioButton radioButton3;
    @NonNull
    public final RadioButton radioButton4;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;

    public CongestionPostBtnBindingBase(DataBindingComponent bindingComponent, View root, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        super((Object) bindingComponent, root, 0);
        this.radioButton = radioButton;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
    }
}
