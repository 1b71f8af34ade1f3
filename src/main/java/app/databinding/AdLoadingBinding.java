/*
 * Data binding for an ad slot layout whose views are passed in ready-made through the constructor.
 * It declares no variables, so all it does is track one dirty flag: invalidateAll sets the flag
 * and asks the library to rebind, hasPendingBindings reports the flag, and executeBindings clears
 * it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.YdnAdView;

public final class AdLoadingBinding extends YdnAdBinding3 {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ydn_ad, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
        sViewsWithIds.put(R.id.error_view, 3);
        sViewsWithIds.put(R.id.divider_bottom, 4);
    }

    public AdLoadingBinding(DataBindingComponent bindingComponent, View root,
                            ConstraintLayout rootLayout,
                            View divider,
                            TextView errorText,
                            ProgressBar progressBar,
                            YdnAdView view) {
        super(bindingComponent, root, rootLayout, divider, errorText, progressBar, view);
    }

    /**
     * Accepts any variable id and reports it as set, while storing nothing.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // The flag is set inside the lock before the rebind is requested, so
                // hasPendingBindings already sees it once the rebind is scheduled.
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
     * Starts at 0, so a new instance reports no pending bindings until invalidateAll is called.
     */
    public long mDirtyFlags;
}
