/*
 * Binding for a station entrance section with two entrance views, text views, an image and a link
 * container, declaring no variables or observable fields. The six ids map to indexes 1 to 6, and
 * the constructor forwards its views to StationEntranceBinding unchanged. Only the dirty flag
 * changes: invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.StationEntranceView;

public final class StationEntranceBinding2 extends StationEntranceBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // View ids mapped to their index in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.entrance_up, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.walk_time, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.entrance_down, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.walk_navi_appeal, 4);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.walk_route_link, 5);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.link_text, 6);
    }

    // Non-zero while a rebind is pending.
    public long mDirtyFlags;
    /**
     * The two entrance views, two text views, image and layout pass through in this order; since
     * the super call is positional, swapping same-typed arguments such as the two text views would
     * still compile but bind the wrong view.
     */
    public StationEntranceBinding2(DataBindingComponent bindingComponent, View root,
            StationEntranceView entranceView1, StationEntranceView entranceView2, TextView textView1,
            ImageView imageView, LinearLayout linearLayout, TextView textView2) {
        super(bindingComponent, root, entranceView1, entranceView2, textView1, imageView, linearLayout, textView2);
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

    /**
     * Any variable id returns true and nothing is stored.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        
        
        return variableSet;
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
