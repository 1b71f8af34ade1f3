/*
 * Wraps a layout of one text view, handing it to SingleTextBinding. With no variables or
 * expressions, invalidateAll only sets flag 0x1 and requests a rebind, and executeBindings resets
 * the flag to 0 without touching the view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class SingleTextBindingImpl extends SingleTextBinding  {

    
    /**
     * Starts at 0, so hasPendingBindings stays false until invalidateAll is called.
     */
    public long dirtyFlags;

    public SingleTextBindingImpl(DataBindingComponent component, View rootView, TextView textView) {
        super(component, rootView, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
