/*
 * Holds the rail list and close button of a dialog layout and tracks only whether a rebind was
 * requested. invalidateAll sets the dirty bit and schedules a rebind, hasPendingBindings reads the
 * bit, and executeBindings clears it without updating either view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class RailListDialogBinding extends ListBinding {

    public static final @Nullable SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.rail_list, 1);
        viewIds.put(R.id.btn_close, 2);
    }

    /**
     * Stays zero until invalidateAll runs, because the constructor does not call it.
     */
    public long mDirtyFlags;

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
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public RailListDialogBinding(DataBindingComponent bindingComponent, View root, TextView btnClose,
            ListView railList) {
        // The close button comes before the list, matching the base constructor rather than the
        // slot order, where the list is slot 1.
        super(bindingComponent, root, btnClose, railList);

    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the data binding framework that no field change needs a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
