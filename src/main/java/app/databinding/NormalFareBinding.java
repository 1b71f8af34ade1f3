/*
 * Binding for a fare item built around a CallaNixFareItemView supplied by the caller. It declares
 * no variables, so it only tracks a dirty flag, which invalidateAll sets before requesting a
 * rebind and executeBindings clears without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareItemView;

public final class NormalFareBinding extends FareItemBinding2 {

    /**
     * Maps the title and content view ids to slots 1 and 2, although the constructor here takes
     * its view directly rather than mapping one.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.normal_fare_title, 1);
        sViewsWithIds.put(R.id.normal_fare_content, 2);
    }

    public NormalFareBinding(DataBindingComponent bindingComponent, View root,
                             CallaNixFareItemView container) {
        super(bindingComponent, root, container);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as set, and no value is kept.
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
     * Starts at 0, so hasPendingBindings is false until invalidateAll.
     */
    public long mDirtyFlags;
}
