/*
 * Concrete binding for a layout with a station facilities view, left and right direction images
 * and a RecyclerView of icon columns. It has no variables and no binding expressions. The public
 * constructor has mapBindings locate the views into a five-slot array. The private constructor
 * hands them to StationFacilitiesBinding, clears the root's tag and requests an initial rebind.
 * executeBindings only clears the dirty flags, since there is nothing to write to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.ridingposition.StationFacilitiesView;

public final class RidingPositionBinding extends StationFacilitiesBinding  {

    /**
     * Gives each view id its slot in the bindings array. Slot 0 is left for the root LinearLayout,
     * so slots 1 to 4 follow.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.station_facilities, 1);
        sViewsWithIds.put(R.id.left_direction, 2);
        sViewsWithIds.put(R.id.right_direction, 3);
        sViewsWithIds.put(R.id.iconColumns, 4);
    }

    public RidingPositionBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Five slots cover the root at 0 plus the four mapped ids. The null argument means no
        // included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // Passes the views found by mapBindings on to the superclass constructor.
    private RidingPositionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the ids in sViewsWithIds. Slot 4 is the iconColumns RecyclerView,
        // slots 2 and 3 are the direction images and slot 1 is the facilities view. A layout
        // change to any of these view types would throw ClassCastException here.
        super(bindingComponent, root, (RecyclerView) bindings[4], (ImageView) bindings[2],
                (ImageView) bindings[3], (StationFacilitiesView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags goes from all ones to 0x1 before the
        // constructor returns.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // There are no views to update, so a pass only resets the flags. After it,
        // hasPendingBindings reports false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
