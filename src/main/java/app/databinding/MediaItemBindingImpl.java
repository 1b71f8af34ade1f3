/*
 * Concrete MediaItemBinding created from views the caller passes in, with no variables to bind.
 * Its id table mixes ids from the androidx.media R class and the app's own R class, each mapped to
 * a slot number. invalidateAll sets the dirty flag and requests a rebind, and executeBindings only
 * resets the flag, since there is nothing to write into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.media.R;

public final class MediaItemBindingImpl extends MediaItemBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line1, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.button, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.text, 5);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.line2, 6);
    }

    public MediaItemBindingImpl(DataBindingComponent bindingComponent, View root_, LinearLayout layout, View line1, View line2) {
        super(bindingComponent, root_
            , layout, line1, line2);
    }

    /**
     * Starts at 0 because this constructor never calls invalidateAll, so no rebind is pending
     * after construction.
     */
    public long mDirtyFlags;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1l;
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
        return true;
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
