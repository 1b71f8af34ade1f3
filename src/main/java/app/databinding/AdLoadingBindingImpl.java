/*
 * Binds an ad slot layout whose frame, text view, progress bar and YdnAdView are held by
 * YdnAdBaseBinding, with no data variables to apply. One dirty flag records a pending rebind:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reports whether it is nonzero,
 * and executeBindings just clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.YdnAdView;

public final class AdLoadingBindingImpl extends app.databinding.YdnAdBaseBinding  {

    /**
     * Pairs the loading, error and ad view ids with slot indexes 1 to 3; no method in this class
     * reads it.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Holds 0x1 while a full rebind is pending and 0 once executeBindings runs; every access here
     * is under the instance lock.
     */
    public long mDirtyFlags;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_view, 1);
        sViewsWithIds.put(R.id.error_view, 2);
        sViewsWithIds.put(R.id.ydn_ad, 3);
    }

    public AdLoadingBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout layout, TextView view1,
            ProgressBar bar, YdnAdView view2) {
        super(bindingComponent, root, layout, view1, bar, view2);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        super.requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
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
