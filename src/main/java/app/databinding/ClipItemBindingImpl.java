/*
 * Binds a checkable list row whose eleven view ids cover a spot label, check box, corner icon,
 * image, name, genre, address and a review count block, all held by CheckableRowHolder. No data
 * variables exist, so the binding only tracks a pending rebind: invalidateAll sets the flag and
 * requests a rebind, hasPendingBindings reports it, and executeBindings resets it to zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class ClipItemBindingImpl extends app.databinding.CheckableRowHolder  {

    /**
     * Maps each of the eleven view ids to a slot index from 1 to 11.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Only 0 and 0x1 are written here, each under the instance lock that hasPendingBindings and
     * executeBindings also take.
     */
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spotLabel, 1);
        sViewsWithIds.put(R.id.item_check, 2);
        sViewsWithIds.put(R.id.cornerIcon, 3);
        sViewsWithIds.put(R.id.clipImage, 4);
        sViewsWithIds.put(R.id.clipName, 5);
        sViewsWithIds.put(R.id.clipGenre, 6);
        sViewsWithIds.put(R.id.clipAddress, 7);
        sViewsWithIds.put(R.id.clipReviewLayout, 8);
        sViewsWithIds.put(R.id.clipReviewCountIcn, 9);
        sViewsWithIds.put(R.id.clipReviewCount, 10);
        sViewsWithIds.put(R.id.clipReviewCountLabel, 11);
    }

    public ClipItemBindingImpl(DataBindingComponent bindingComponent, View root, TextView view1, TextView view2,
            ImageView view3, TextView view4, TextView view5, ImageView view6, TextView view7, LinearLayout layout,
            CheckBox box, RelativeLayout layout1) {
        super(bindingComponent, root, view1, view2, view3, view4, view5, view6, view7, layout, box, layout1);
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
        // Returns true for any variable id and value without storing it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no observed change marks this row dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
