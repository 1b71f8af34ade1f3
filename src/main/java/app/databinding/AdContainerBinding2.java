/*
 * Binds the ad container layout, which has a loading view, ad layouts and an error view. It
 * declares no variables and observes no fields, so its only state is mDirtyFlags. invalidateAll
 * sets the flag and schedules a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether a rebind is still outstanding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class AdContainerBinding2 extends BaseAdContainerBinding {
    /**
     * Maps each view id of the layout to its slot, 1 to 5, in the array that the data binding view
     * mapper fills.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending. Every method that reads or writes it holds this binding's
     * monitor.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ad_container, 1);
        sparseIntArray.put(R.id.loading_view, 2);
        sparseIntArray.put(R.id.ad_layout, 3);
        sparseIntArray.put(R.id.error_view, 4);
        sparseIntArray.put(R.id.ad_view_layout, 5);
    }

    public AdContainerBinding2(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, FrameLayout frameLayout, FrameLayout frameLayout2, TextView textView, ProgressBar progressBar) {
        super(dataBindingComponent, view, constraintLayout, frameLayout, frameLayout2, textView, progressBar);
    }

    /**
     * The layout has no binding expressions, so a rebind only acknowledges the request by clearing
     * the flag.
     */
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind, so hasPendingBindings returns true until the
            // scheduled executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * No observable field is registered, so a field change never marks this binding dirty.
     */
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports any variable id as accepted, although nothing is stored.
     */
    public final boolean setVariable(int i, @Nullable Object variable) {
        return true;
    }
}
