/*
 * Concrete ContainerBinding2 built from a container view the caller already holds, with no
 * mapBindings lookup. It has no variables, so executeBindings only clears the flag that
 * invalidateAll sets.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class ContainerBindingImpl extends ContainerBinding2 {

    public ContainerBindingImpl(DataBindingComponent bindingComponent, View root_, LinearLayout container) {
        super(bindingComponent, root_
            , container);
    }

    /**
     * Left at 0 because the constructor never calls invalidateAll, so hasPendingBindings stays
     * false until invalidateAll is called.
     */
    public long mDirtyFlags;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1l;
        }
        requestRebind();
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
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
