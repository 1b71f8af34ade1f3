/*
 * Binds a row holding a rail name text and a set button, both kept by ButtonTextBaseBinding, with
 * no data variables. The only state is a dirty flag, set to 0x1 by invalidateAll before it
 * requests a rebind, reported by hasPendingBindings, and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class MelriBexPushBindingImpl extends app.databinding.ButtonTextBaseBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        // Pairs the rail name and button ids with slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rail_name, 1);
        sViewsWithIds.put(R.id.melribex_push_set_btn, 2);
    }

    public MelriBexPushBindingImpl(DataBindingComponent bindingComponent, View root, Button button, TextView view1) {
        super(bindingComponent, root, button, view1);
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
            // Every call returns true; the variable is ignored.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so field changes never request a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
