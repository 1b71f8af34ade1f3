/*
 * Binding for a titled list section whose list layout and title view are supplied by the caller,
 * with the binding component taken last rather than first. It has no variables: invalidateAll sets
 * a dirty flag and requests a rebind, hasPendingBindings reports the flag, and executeBindings
 * clears it without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class StationInfoListBinding extends TextItemBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.station_info_detail_title, 1);
        sViewsWithIds.put(R.id.station_info_detail_list, 2);
    }

    public StationInfoListBinding(View root, LinearLayout listLayout, TextView titleText,
                                  DataBindingComponent bindingComponent) {
        super(root, listLayout, titleText, bindingComponent);
    }

    /**
     * Returns true for any id while storing nothing.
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
        // No observed fields exist, so no field change ever triggers a rebind.
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Zero by default, so nothing is pending until the first invalidateAll.
     */
    public long mDirtyFlags;
}
