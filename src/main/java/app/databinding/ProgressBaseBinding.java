/*
 * Abstract binding base that holds a single ProgressBar and offers a static inflate helper.
 * inflate has DataBindingUtil inflate the dialog_yj_progress layout with no parent and without
 * attaching it. The caller therefore receives a binding whose root is detached and has to place it
 * somewhere itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public abstract class ProgressBaseBinding extends ViewDataBinding {

    /*------------- 実装側が利用可能な公開フィールド定義 [start] -------------*/
    @NonNull
    public final ProgressBar progressBar;
    /*------------- 実装側が利用可能な公開フィールド定義 [end] -------------*/

    public static final int STATE_NONE = 0;

    public ProgressBaseBinding(DataBindingComponent bindingComponent,
                               @NonNull View componentRoot,
                               @NonNull ProgressBar progressBar) {
        // Zero observed local fields; the ProgressBar reference is final and set once.
        super(bindingComponent, componentRoot, 0);
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [start] -------------*/
        this.progressBar = progressBar;
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [end] -------------*/
    }

    /** Inflates the progress dialog's layout, unattached. */
    @NonNull
    public static ProgressBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root is not added to any view. The
        // concrete binding class returned is the one that data binding registers for this layout.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_yj_progress, null, false);
    }
}
