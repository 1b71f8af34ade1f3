/*
 * Concrete binding for SingleLayoutBinding that binds no expressions: its dirty flag only records
 * whether a rebind was requested, and executing bindings merely clears it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class SingleLayoutBindingImpl extends SingleLayoutBinding {
    /**
     * 0 means nothing pending and 1 means invalidateAll asked for a rebind; the constructor never
     * sets it, so it starts at 0.
     */
    public long mDirtyFlags;

    public SingleLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout) {
        super(dataBindingComponent, view, linearLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object variable) {
        // Reports any variable id as handled without storing the value.
        return true;
    }
}
