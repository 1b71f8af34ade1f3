/*
 * Binding that maps its own views from a root: the public constructor fills three slots with
 * mapBindings, and the private one casts them into the base fields, clears binding tags and marks
 * itself dirty. Its only binding work, in executeBindings, turns off fallback line spacing on the
 * label.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.util.ViewBindings2;

public final class RailIconBinding extends IconTextBinding4 {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // View ids mapped to their index in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.rail_icon, 2);
    }

    // Non-zero while a rebind is pending.
    public long mDirtyFlags = -1L;
    public RailIconBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    
    /**
     * Slot 0 is the root layout, slot 2 the rail_icon image, and slot 1 the label, which has no id
     * entry; both the root and the label have their tags cleared.
     */
    private RailIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , bindingComponent
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.label.setTag(null);
        setRootTag(root);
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

    /**
     * Flags are copied and zeroed under the lock and used outside it, so an invalidateAll during
     * the pass triggers another pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindings2.disableFallbackLineSpacing(this.label);
        }
    }
}
