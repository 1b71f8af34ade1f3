/*
 * Binds a riding position panel whose view ids cover a title, a transit difference, transit views
 * and a link, all held by RidingPositionBinding2. No variables are bound: invalidateAll sets a
 * dirty bit and requests a rebind, hasPendingBindings reports it, and executeBindings clears it.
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

public final class RidingPositionBindingImpl extends app.databinding.RidingPositionBinding2  {

    /**
     * Pairs the seven view ids with slots 1 to 7.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ridingpos_title, 1);
        sViewsWithIds.put(R.id.ridingpos_transit_diff, 2);
        sViewsWithIds.put(R.id.ridingpos_transit, 3);
        sViewsWithIds.put(R.id.ridingpos_transitb, 4);
        sViewsWithIds.put(R.id.ridingpos_transitm, 5);
        sViewsWithIds.put(R.id.ridingpos_transitf, 6);
        sViewsWithIds.put(R.id.ridingpos_link, 7);
    }

    /**
     * The seven views passed on match the seven mapped ids in count: two text views, a linear
     * layout and four image views.
     */
    public RidingPositionBindingImpl(DataBindingComponent bindingComponent, View root, TextView view1, TextView view2,
            LinearLayout layout, ImageView view3, ImageView view4, ImageView view5, ImageView view6) {
        super(bindingComponent, root, view1, view2, layout, view3, view4, view5, view6);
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
            // True for any variable id; the value is dropped.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag is all this pass does, since no view depends on data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
