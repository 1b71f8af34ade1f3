/*
 * Forwards the binding component, root view and observed-field count straight to ViewDataBinding,
 * adding nothing else.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DataBindingBase extends ViewDataBinding {

    public DataBindingBase(Object bindingComponent, View view, int i) {
        super(bindingComponent, view, i);
    }
}
