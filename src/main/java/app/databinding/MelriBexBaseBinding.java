/*
 * Abstract binding base that keeps two final views, a LinearLayout list and a TextView, with no
 * bindable variables and no observed fields. The constructor stores them in the order list first,
 * text second.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MelriBexBaseBinding extends ViewDataBinding {

    /*------------- 実装側が利用可能な公開フィールド定義 [start] -------------*/
    @NonNull
    public final TextView noAreaText;
    @NonNull
    public final LinearLayout railList;
    /*------------- 実装側が利用可能な公開フィールド定義 [end] -------------*/

    public MelriBexBaseBinding(@NonNull View componentRoot,
                              @NonNull LinearLayout railList,
                              @NonNull TextView noAreaText,
                              DataBindingComponent component) {
        // The constructor takes the root first and the DataBindingComponent last, then puts the
        // component back in front when calling ViewDataBinding. Zero fields are observed.
        super(component, componentRoot, 0);
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [start] -------------*/
        this.railList = railList;
        this.noAreaText = noAreaText;
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [end] -------------*/
    }

}
