/*
 * Binds a list item layout whose root FrameLayout holds an info view, a list view and an error
 * view. The public constructor runs mapBindings over four slots and passes slots 3, 1 and 2 to the
 * base class. It keeps the root as mboundView0, then registers the binding on the root and marks
 * it dirty. There are no variables or expressions, so executeBindings just clears the flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class InputListItemBinding5 extends InputListItemBinding4  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.info_view, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.list_view, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.error_view, 3);
    }
    /**
     * The layout's root, taken from slot 0 of the bindings array.
     */
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    /**
     * Starts with all bits set, and the constructor's invalidateAll then replaces the value with
     * bit 0x1.
     */
    public long mDirtyFlags = -1L;
    public InputListItemBinding5(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Four slots hold the root plus the three ids in the table; null means there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private InputListItemBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the error view first, then the info view, then the list. If
        // the layout has a view of another type, the cast fails here with ClassCastException.
        super(bindingComponent, root
            , (jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemView) bindings[3]
            , (jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemImageView) bindings[1]
            , (jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set and schedules the first pass.
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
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
        // Accepts any id and reports it as set, storing nothing.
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
        return false;
    }

}
