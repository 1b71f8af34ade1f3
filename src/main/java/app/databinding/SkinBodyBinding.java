/*
 * Binding for a layout with a body container, a message, a start button and an ad view, holding no
 * variables or observable fields. Its dirty flag is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings, which updates no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class SkinBodyBinding extends TextContainerBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // View ids mapped to their index in the bindings array.
        sViewsWithIds = new SparseIntArray();
        // Four ids map to indexes 1 to 4, yet the constructor receives just a layout and a text
        // view.
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.skin_body, 1);
        sViewsWithIds.put(com.mapbox.maps.R.id.message, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.btn_start, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.AdView, 4);
    }

    // Non-zero while a rebind is pending.
    public long mDirtyFlags;
    /**
     * The component comes last here, matching the order TextContainerBinding's constructor takes;
     * mDirtyFlags starts at 0 since invalidateAll is not called.
     */
    public SkinBodyBinding(View root, LinearLayout layout, TextView textView, DataBindingComponent bindingComponent) {
        super(root, layout, textView, bindingComponent);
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

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
