/*
 * Wraps one text label in a binding with no expressions. The constructor forwards the label, and
 * the dirty flag only records whether invalidateAll has asked for a pass, which executeBindings
 * then clears.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class SingleTextBinding3 extends TextBinding2  {

    public long mDirtyFlags;
    public SingleTextBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView bindingLabel
) {
        super(bindingComponent, root, bindingLabel
);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and reports it as set, storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so no observed change schedules a rebind.
        return false;
    }

}
