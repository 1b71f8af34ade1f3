/*
 * Wraps three views that the caller has already resolved, with no expressions. The constructor
 * only forwards the views and does not call invalidateAll. As a result mDirtyFlags stays 0 and
 * hasPendingBindings returns false until a caller invalidates. After that, one executeBindings
 * pass clears the flag again.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.Nullable;

import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareView;
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixSummaryView;

/**
 * Holds the fare view, summary view and bottom space for CallaNixBinding. It has no variables,
 * so rebinding only clears the flags.
 */
public final class CallaNixBinding2 extends CallaNixBinding  {

    /**
     * Id-to-slot table for the summary view, the fare view and the bottom space, numbered 1 to 3.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.summary_content_view, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.fare_content_view, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.space_bottom, 3);
    }

    /**
     * Zero means no pass is pending. invalidateAll sets bit 0x1 and executeBindings resets the
     * value to 0, both under the instance lock.
     */
    public long mDirtyFlags;
    /**
     * Argument order must match CallaNixBinding's parameters; the summary view comes last.
     */
    public CallaNixBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, CallaNixFareView bindingFareContentView
, Space bindingSpaceBottom
, CallaNixSummaryView bindingSummaryContentView
) {
        super(bindingComponent, root, bindingFareContentView
, bindingSpaceBottom
, bindingSummaryContentView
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
        // Reports success for any id without storing a value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flag is set before requestRebind, so the scheduled pass and
                // hasPendingBindings both see the pending state.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so an observed change never requests a rebind.
        return false;
    }

}
