/*
 * Binds a departure row whose view ids cover the departure time, train kind, destination name, a
 * level area and a position, all held by DepartureItemBinding2. Nothing is bound from data:
 * invalidateAll sets a single dirty bit and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class DepartureItemBindingImpl extends app.databinding.DepartureItemBinding2  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Either 0 or 0x1; guarded by synchronized(this) in every method that touches it.
     */
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dep_time, 1);
        sViewsWithIds.put(R.id.train_kind, 2);
        sViewsWithIds.put(R.id.destination_name, 3);
        sViewsWithIds.put(R.id.level, 4);
        // This id is taken from the Material components R class, not the app's R, so the slot is
        // keyed by that library's position id.
        sViewsWithIds.put(com.google.android.material.R.id.position, 5);
    }

    public DepartureItemBindingImpl(DataBindingComponent bindingComponent, View root, TextView view1, TextView view2,
            TextView view3, LinearLayout layout, ImageView view4, TextView view5) {
        super(bindingComponent, root, view1, view2, view3, layout, view4, view5);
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
            // Reports success for any variable id even though nothing is stored.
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
