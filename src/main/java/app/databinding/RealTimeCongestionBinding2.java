/*
 * Binds a real-time congestion layout by finding its views itself. The public constructor calls
 * ViewDataBinding.mapBindings with viewIds, which fills a five-slot array from the root's view
 * tree. The private constructor casts each slot to its view type and passes the views to the base
 * class. It then clears the root's tag, records this binding on the root and marks everything
 * dirty, so a rebind is pending right after construction. executeBindings only clears that state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.spot.RealTimeCongestionStatusView;

public final class RealTimeCongestionBinding2 extends RealTimeCongestionBinding {

    public static final @Nullable SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.status_view, 1);
        viewIds.put(R.id.graph_view, 2);
        viewIds.put(R.id.update_time, 3);
        viewIds.put(R.id.search_link_text, 4);
    }

    /**
     * Starts with all bits set, so the binding counts as pending from the first moment. The
     * constructor's invalidateAll then narrows the flags to 0x1.
     */
    public long mDirtyFlags = -1L;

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
        boolean variableSet = true;
        return variableSet;
    }

    public RealTimeCongestionBinding2(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The array size of 5 is one more than the highest slot in viewIds, which is 4; slot 0
        // holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private RealTimeCongestionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of numeric order to match the base parameters: slot 2 is the graph
        // list, 4 the search link text, 1 the status view and 3 the update time. A cast that does
        // not match the layout fails with ClassCastException during construction.
        super(bindingComponent, root, (RecyclerView) bindings[2], (TextView) bindings[4],
                (RealTimeCongestionStatusView) bindings[1], (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first rebind; with the flags at 0x1, hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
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
