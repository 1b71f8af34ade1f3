/*
 * Binds a layout holding one FrameLayout with no variables or observed fields, so binding only
 * clears a dirty flag that invalidateAll sets to 0x1 before it requests a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class ContainerBinding extends FrameBinding  {

    public long dirtyFlags;

    public ContainerBinding(DataBindingComponent bindingComponent, View root, FrameLayout container) {
        super(bindingComponent, root,
                container);
    }

    @Override
    public final void executeBindings() {
        // Locked on the same instance as invalidateAll, so a reset cannot interleave with a new
        // invalidation.
        synchronized(this) {
            dirtyFlags = 0L;
        }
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field change, so none marks this binding dirty.
        return false;
    }
}
