/*
 * Binds the ad layout with an ad view, a large-ad layout, a video frame and a loading view, all
 * passed to the AdContainerBinding constructor. There are no variables or observed fields. The
 * only state is a pending flag: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.YdnAdView;

public final class YdnAdBinding6 extends AdContainerBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is outstanding. Every access holds this binding's monitor.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Five ids are mapped to slots 1 to 5 for the view mapper.
        sparseIntArray.put(R.id.ydn_ad_layout, 1);
        sparseIntArray.put(R.id.ydn_ad, 2);
        sparseIntArray.put(R.id.ad_layout_for_large, 3);
        sparseIntArray.put(R.id.ad_video, 4);
        sparseIntArray.put(R.id.loading_view, 5);
    }

    public YdnAdBinding6(DataBindingComponent dataBindingComponent, View view, FrameLayout frameLayout, FrameLayout frameLayout2, LinearLayout linearLayout, ProgressBar progressBar, YdnAdView ydnAdView, FrameLayout frameLayout3) {
        super(dataBindingComponent, view, frameLayout, frameLayout2, linearLayout, progressBar, ydnAdView, frameLayout3);
    }

    /**
     * No expression is bound, so executing only clears the flag.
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
            // Setting the flag before requestRebind keeps hasPendingBindings true until the queued
            // executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns false for all changes, since nothing is observed.
     */
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports any variable id as accepted while storing nothing.
     */
    public final boolean setVariable(int i, @Nullable Object variable) {
        return true;
    }
}
