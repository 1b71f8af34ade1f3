/*
 * Binding for a pair of text views, one tied to the stationName id and one to peakTime, with both
 * views supplied by the caller. It has no variables, so its rebind cycle is just setting a dirty
 * flag in invalidateAll and clearing it in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class PeakTimeBinding extends TwoTextBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.stationName, 1);
        sViewsWithIds.put(R.id.peakTime, 2);
    }

    public PeakTimeBinding(DataBindingComponent bindingComponent, View root,
                           TextView text1,
                           TextView text2) {
        super(bindingComponent, root, text1, text2);
    }

    /**
     * Every variable id is reported as set, yet no value is kept or shown.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Zero by default, so no binding is pending until invalidateAll.
     */
    public long mDirtyFlags;
}
