/*
 * Concrete binding for the area list layout, with no variables and no observed fields.
 * invalidateAll sets a dirty bit and requests a rebind, executeBindings only clears that bit, and
 * hasPendingBindings reports whether it is still set, so a rebind changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class MelribexAreaBindingImpl extends MelribexAreaBinding {
    public long dirtyFlags;
    
    /**
     * Maps the list's view id to index 1 among the layout's bound views; nothing in this class
     * reads the map.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.melribex_area_list, 1);
    }

    public MelribexAreaBindingImpl(DataBindingComponent bindingComponent, View root, LinearLayout melribexAreaList) {
        super(bindingComponent, root, melribexAreaList);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n, Object o, int n2) {
        return false;
    }

    @Override
    public final boolean setVariable(int n, @Nullable Object o) {
        return true;
    }
}
