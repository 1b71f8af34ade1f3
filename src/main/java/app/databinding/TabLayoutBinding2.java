/*
 * Binding around a single tab layout, with no id map, variables or observable fields;
 * invalidateAll sets the dirty flag and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutBinding2 extends TabLayoutBinding {

    // Non-zero while a rebind is pending.
    public long mDirtyFlags;
    /**
     * Forwards the tab layout to TabLayoutBinding and leaves mDirtyFlags at 0, so nothing is
     * pending until invalidateAll runs.
     */
    public TabLayoutBinding2(DataBindingComponent bindingComponent, View root, TabLayout tabLayout) {
        super(bindingComponent, root, tabLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
        
        
        return variableSet;
    }

    /**
     * Returns false for every field since none are observed.
     */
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
