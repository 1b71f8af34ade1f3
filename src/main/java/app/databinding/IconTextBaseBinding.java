/*
 * Abstract binding base that holds a left icon, a right icon and a title TextView passed in by a
 * subclass, with no variables and nothing observed. All three references are final and are
 * assigned once in the constructor, in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBaseBinding extends ViewDataBinding {

    /*------------- 実装側が利用可能な公開フィールド定義 [start] -------------*/

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView titleText;

    /*------------- 実装側が利用可能な公開フィールド定義 [end] -------------*/

    public IconTextBaseBinding(DataBindingComponent bindingComponent,
                               @NonNull View componentRoot,
                               @NonNull ImageView leftIcon,
                               @NonNull ImageView rightIcon,
                               @NonNull TextView titleText) {
        // Both icons are ImageViews, so the left one must come before the right one. A swap
        // compiles without error and mirrors them.
        super(bindingComponent, componentRoot, 0);
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [start] -------------*/
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [end] -------------*/
    }

}
