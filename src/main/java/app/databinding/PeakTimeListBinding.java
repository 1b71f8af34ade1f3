/*
 * Concrete binding for a layout with one LinearLayout area, which is passed straight through to
 * LinearLayoutBinding2. No data is bound. invalidateAll sets the dirty flag and requests a rebind,
 * executeBindings clears it and does nothing else, and hasPendingBindings reports it until that
 * pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class PeakTimeListBinding extends LinearLayoutBinding2 {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** リソースIDのペアを宣言 */
    static {
        // Only one id is mapped, at index 1.
        sViewsWithIds = new SparseIntArray();
        /** 連想配列にリソースIDのペアをセット */
        sViewsWithIds.put(R.id.peakTimeListArea, 1);
    }

    /**
     * Starts at 0, so nothing is pending until invalidateAll runs.
     */
    public long mDirtyFlags;

    public PeakTimeListBinding(DataBindingComponent bindingComponent, View root, LinearLayout llPeakSelectArea) {
        super(bindingComponent, root, llPeakSelectArea);
    }
}
