/*
 * Wraps a divider, a layout and a text label, already resolved by the caller, in a binding with no
 * expressions. The constructor does not mark it dirty. invalidateAll sets bit 0x1 and schedules a
 * pass that clears the bit again.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class LineItemBinding extends ItemBinding  {

    /**
     * Slot 2 uses the text id from androidx.media's R class rather than the app's own, so this
     * entry matches a view carrying that library id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.line, 1);
        sViewsWithIds.put(androidx.media.R.id.text, 2);
    }

    /**
     * Starts at 0 because the constructor does not invalidate.
     */
    public long mDirtyFlags;
    public LineItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, View bindingItemDivider
, LinearLayout bindingItemLayout
, TextView bindingItemLabel
) {
        super(bindingComponent, root, bindingItemDivider
, bindingItemLayout
, bindingItemLabel
);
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
