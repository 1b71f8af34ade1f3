/*
 * Backs a layout whose views arrive through the constructor already resolved, with nothing bound
 * to them, so the class only keeps a dirty flag for the binding cycle. invalidateAll sets the flag
 * and schedules a rebind, hasPendingBindings reports whether it is still set, and executeBindings
 * clears it without writing to any view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class DepartureItemBinding extends DepartureItemBindingBase  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array, 1 to 6; no id here is given slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.station_name, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.dep_time, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.train_kind, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.destination_name, 4);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.level, 5);
        sViewsWithIds.put(com.google.android.material.R.id.position, 6);
    }

    public long mDirtyFlags;

    public DepartureItemBinding(DataBindingComponent bindingComponent, View root, TextView depTime,
            TextView destinationName, TextView extraText, LinearLayout level, ImageView position,
            TextView stationName, TextView trainKind) {
        super(bindingComponent, root, depTime, destinationName, extraText, level, position, stationName, trainKind);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so hasPendingBindings returns true from
                // here until executeBindings runs; the lock keeps this write consistent with reads
                // on other threads.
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
            // Every id is reported as set and the value is discarded, since no field in this class
            // holds a variable.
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
