/*
 * Wraps a fare title text and a list of fare items for one layout, with a single dirty bit as its
 * only state. invalidateAll sets the bit and requests a rebind, and executeBindings clears it
 * without touching the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.R;

public final class ExpFareBinding extends RecyclerTextBinding {

    /**
     * Has two entries: the title takes slot 1 and the item list takes slot 2.
     */
    public static final @Nullable SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.exp_fare_title, 1);
        viewIds.put(R.id.exp_fare_items, 2);
    }

    /**
     * Zero at construction; only invalidateAll makes hasPendingBindings return true.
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

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    public ExpFareBinding(DataBindingComponent bindingComponent, View root, RecyclerView expFareItems,
            TextView expFareTitle) {
        // The list comes before the title, the reverse of their slot order, because the arguments
        // follow the base constructor's parameters.
        super(bindingComponent, root, expFareItems, expFareTitle);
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
