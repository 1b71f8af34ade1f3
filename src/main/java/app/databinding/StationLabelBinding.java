/*
 * Binding that maps its own nine slots from a root view and hands eight of them to
 * RouteItemBinding, then clears the root tag and marks itself dirty. It declares no variables or
 * observable fields, and executeBindings only clears the dirty flag, so the views keep whatever
 * state other code gives them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class StationLabelBinding extends RouteItemBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // View ids mapped to their index in the bindings array.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are what the private constructor indexes, so reordering entries here
        // changes which view each base field receives.
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.station_name, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.frame, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.label, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.line_left, 4);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.line_right, 5);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.line_arrow, 6);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.branch, 7);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.circle, 8);
    }

    // Non-zero while a rebind is pending.
    public long mDirtyFlags = -1L;
    public StationLabelBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    /**
     * The base order is not slot order: branch (7) and circle (8) come first as the two images,
     * then frame (2), label (3), line_arrow (6), line_left (4), line_right (5) and station_name
     * (1) last; slot 0 is the root layout.
     */
    private StationLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[6]
            , (View) bindings[4]
            , (View) bindings[5]
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        
        
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound, so a pass just drops the flag.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
