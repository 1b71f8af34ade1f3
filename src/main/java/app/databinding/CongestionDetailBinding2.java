/*
 * Binds four views of a congestion detail layout, namely an error image, a no-data image, a graph
 * list and a detail view, and keeps only a dirty bit for rebind bookkeeping. invalidateAll sets
 * the bit and schedules a rebind, executeBindings clears it, and no data is ever pushed into the
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.CongestionDetailView;

public final class CongestionDetailBinding2 extends CongestionDetailBinding {

    public static final @Nullable SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.event_error, 1);
        viewIds.put(R.id.event_no_data, 2);
        viewIds.put(R.id.event_graph_view, 3);
        viewIds.put(R.id.event_detail, 4);
    }

    /**
     * Starts at 0, so hasPendingBindings returns false until invalidateAll is called.
     */
    public long mDirtyFlags;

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
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and value while storing nothing, so a caller always sees the
        // variable as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    public CongestionDetailBinding2(DataBindingComponent bindingComponent, View root, CongestionDetailView eventDetail,
            ImageView eventError, RecyclerView eventGraphView, ImageView eventNoData) {
        // Arguments follow the base constructor's order, not the slot order: eventDetail comes
        // first here although viewIds gives it slot 4.
        super(bindingComponent, root, eventDetail, eventError, eventGraphView, eventNoData);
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
