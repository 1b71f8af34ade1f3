/*
 * Wraps a single spot list view in a binding with no expressions or variables. The constructor
 * forwards the view without scheduling a pass, so the dirty flags start at 0. invalidateAll sets
 * bit 0x1 and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import jp.co.weltalin.android.apps.transit.ui.view.MySpotListView;

public final class MySpotListBinding3 extends MySpotListViewBinding  {

    /**
     * Read and written only under the instance lock.
     */
    public long mDirtyFlags;
    public MySpotListBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, MySpotListView bindingSpotList
) {
        super(bindingComponent, root, bindingSpotList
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
        return false;
    }

}
