/*
 * Abstract binding base that stores a Button and a message TextView passed in by a subclass
 * constructor. It has no bindable variables and no observed fields, and both references are final,
 * so they stay fixed for the binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextBaseBinding extends ViewDataBinding {

    /*------------- 実装側が利用可能な公開フィールド定義 [start] -------------*/

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView messageText;

    /*------------- 実装側が利用可能な公開フィールド定義 [end] -------------*/

    public static final int STATE_NONE = 0;

    public ButtonTextBaseBinding(DataBindingComponent bindingComponent,
                                 @NonNull View componentRoot,
                                 @NonNull Button actionButton,
                                 @NonNull TextView messageText) {
        // Zero observed local fields, so nothing in this layout is watched for changes.
        super(bindingComponent, componentRoot, 0);
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [start] -------------*/
        this.actionButton = actionButton;
        this.messageText = messageText;
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [end] -------------*/
    }

}
