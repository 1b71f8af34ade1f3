/*
 * Binding for a fare layout that binds no values: it takes already resolved views through its
 * public constructor and passes them to the superclass. Its dirty-flag cycle is only setting 0x1
 * in invalidateAll and zeroing it in executeBindings, with no view updates in between.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar;

public final class SyrorexFareBinding extends SyrorexFareBindingBase {

    /**
     * Unlike the other bindings, the views arrive as parameters rather than from mapBindings. The
     * constructor neither sets the root tag nor calls invalidateAll.
     */
    public SyrorexFareBinding(DataBindingComponent bindingComponent, View root, ImageView syrorexDetailArrow, LinearLayout syrorexDetailExpand, TextView syrorex1, TextView syrorex3, TextView syrorex6, LinearLayout syrorexExpandedLayout, TextView ticketPeriod, GrayTitleBar syrorex) {
        super(bindingComponent, root, syrorexDetailArrow, syrorexDetailExpand, syrorex1, syrorex3, syrorex6, syrorexExpandedLayout, ticketPeriod, syrorex);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * mDirtyFlags has no initializer, so it starts at 0 and this returns false until invalidateAll
     * runs.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts no variables: every id returns true and nothing is stored.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.total, 1);
        sViewsWithIds.put(R.id.syrorex1, 2);
        sViewsWithIds.put(R.id.syrorex3, 3);
        sViewsWithIds.put(R.id.syrorex6, 4);
        sViewsWithIds.put(R.id.syrorex_peak_time_note, 5);
        sViewsWithIds.put(R.id.syrorex_detail, 6);
        sViewsWithIds.put(R.id.forecast_divider, 7);
        sViewsWithIds.put(R.id.forecast_fare_note, 8);
    }
    public long mDirtyFlags;
}
