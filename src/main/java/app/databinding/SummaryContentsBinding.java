/*
 * Its public constructor maps a root into a four-slot array, passes three of the slot views,
 * including a RecyclerView, to the base class, then stores this binding on the root and schedules
 * a first rebind. The binding cycle itself has no variables and only sets, checks and clears one
 * dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SummaryContentsBinding extends RecyclerListBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.top_divider, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.summary_contents, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.bottom_divider, 3);
    }

    /**
     * All bits stay set until invalidateAll in the constructor replaces them with 0x1.
     */
    public long mDirtyFlags = -1L;

    public SummaryContentsBinding(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Four slots, 0 to 3: slot 0 holds a ConstraintLayout, and slots 1 to 3 are placed by the
        // ids in sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SummaryContentsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in reverse slot order, 3, 2, 1; a view of another type at a slot makes its
        // cast throw.
        super(bindingComponent, root, (android.view.View) bindings[3]
, (androidx.recyclerview.widget.RecyclerView) bindings[2]
, (android.view.View) bindings[1]
);


        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Called last so the rebind request is made on a fully built object.
        invalidateAll();
    }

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
            if (mDirtyFlags != 0) {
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
