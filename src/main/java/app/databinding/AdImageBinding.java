/*
 * Binds an ad frame layout that has no variables. The public constructor resolves seven view slots
 * from the inflated root through mapBindings and the id-to-slot table, then passes six of them to
 * the base class. There are no expressions, so every rebind only clears the dirty flags. The flags
 * exist so that hasPendingBindings and invalidateAll follow the usual ViewDataBinding protocol.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdImageBinding extends FrameBinding2  {

    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 6, and slot 0 is
     * the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.divider_top, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.divider_bottom, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.ad_image_frame, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.ad_image_layout, 4);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.ad_image, 5);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.i_icon_view, 6);
    }

    /**
     * Starts with all bits set, and the constructor's invalidateAll then replaces the value with
     * bit 0x1.
     */
    public long mDirtyFlags = -1L;
    public AdImageBinding(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Seven slots hold the root in slot 0 plus the six ids in the table; null means there are
        // no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private AdImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the order the base constructor expects, not slot order: slot 5 first,
        // then 3, 4, 2, 1 and 6. A view of another type in the layout throws ClassCastException
        // here.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Links this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass.
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        // Clearing inside the lock keeps this write ordered with the locked reads in
        // hasPendingBindings.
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
        // Accepts any id and reports it as set, without storing anything.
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
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

}
