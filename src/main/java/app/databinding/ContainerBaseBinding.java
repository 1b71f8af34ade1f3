/*
 * Abstract binding base for a container layout. It holds a FrameLayout, a RelativeLayout, four
 * plain Views used as dividers or separators, and a nested RadioGroupHomeBinding. The constructor
 * only assigns what the subclass passes in: no view is looked up here, and none of the final
 * fields can be reassigned later. Four arguments share the View type, so a swapped argument still
 * compiles and lands in the wrong field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBaseBinding extends ViewDataBinding {

    /*------------- 実装側が利用可能な公開フィールド定義 [start] -------------*/
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final View topDivider;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View separator;

    /**
     * Unlike the other fields, this is a whole child binding rather than a single view, so its
     * views are reached through that binding's own fields.
     */
    @NonNull
    public final RadioGroupHomeBinding adContainer;

    @NonNull
    public final View footerDivider;
    /*------------- 実装側が利用可能な公開フィールド定義 [end] -------------*/

    public ContainerBaseBinding(DataBindingComponent bindingComponent,
                                @NonNull View componentRoot,
                                @NonNull FrameLayout frameLayout,
                                @NonNull View topDivider,
                                @NonNull RelativeLayout containerLayout,
                                @NonNull View bottomDivider,
                                @NonNull View separator,
                                @NonNull RadioGroupHomeBinding adContainer,
                                @NonNull View footerDivider) {
        // One observed local field slot is reserved here, unlike the zero passed by most other
        // bases in this package.
        super(bindingComponent, componentRoot, 1);
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [start] -------------*/
        this.frameLayout = frameLayout;
        this.topDivider = topDivider;
        this.containerLayout = containerLayout;
        this.bottomDivider = bottomDivider;
        this.separator = separator;
        this.adContainer = adContainer;
        this.footerDivider = footerDivider;
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [end] -------------*/
    }

}
