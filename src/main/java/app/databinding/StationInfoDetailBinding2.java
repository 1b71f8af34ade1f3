/*
 * Wraps a FlexboxLayout from the Flexbox library in a binding with no variables or expressions.
 * The id table names a title view and a provider view in slots 1 and 2, but the constructor
 * receives only the Flexbox layout. invalidateAll sets bit 0x1 and schedules a pass, and
 * executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;

public final class StationInfoDetailBinding2 extends FlexboxBinding2  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.station_info_detail_title, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.station_info_detail_provider, 2);
    }

    /**
     * Starts at 0 because the constructor does not invalidate. It is changed only under the
     * instance lock.
     */
    public long mDirtyFlags;
    public StationInfoDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, FlexboxLayout bindingTag
) {
        super(bindingComponent, root, bindingTag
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
