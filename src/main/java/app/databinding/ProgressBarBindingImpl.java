/*
 * Binds a layout with a single progress bar, kept by ProgressBaseBinding, and no data variables.
 * invalidateAll sets a one-bit dirty flag and requests a rebind, hasPendingBindings reports
 * whether the flag is nonzero, and executeBindings clears it, since there is nothing to write to
 * the bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class ProgressBarBindingImpl extends app.databinding.ProgressBaseBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * 0x1 while a rebind is pending, 0 otherwise; read and written under the instance lock.
     */
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        // The progress bar id is the only mapped view, at slot 1.
        sViewsWithIds.put(R.id.progress_bar, 1);
    }

    public ProgressBarBindingImpl(DataBindingComponent bindingComponent, View root, ProgressBar bar) {
        super(bindingComponent, root, bar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        super.requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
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
            mDirtyFlags = 0;
        }
    }
}
