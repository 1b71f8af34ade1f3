/*
 * Binds a route row with a route text and edit and delete controls, held by IconTextBaseBinding as
 * two image views and a text view. With no variables, invalidateAll sets a one-bit dirty flag and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class RouteEditBindingImpl extends app.databinding.IconTextBaseBinding  {

    /**
     * Maps the route text, edit and delete ids to slots 1 to 3.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * 0x1 marks a pending rebind; every read and write takes the instance lock.
     */
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_route, 1);
        sViewsWithIds.put(R.id.button_edit, 2);
        sViewsWithIds.put(R.id.button_delete, 3);
    }

    public RouteEditBindingImpl(DataBindingComponent bindingComponent, View root, ImageView view1, ImageView view2,
            TextView view3) {
        super(bindingComponent, root, view1, view2, view3);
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
            // Returns true for any id without keeping the value.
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
