/*
 * Binding for an ad container holding two frame layouts, a progress bar and an ad view, all passed
 * in already resolved and forwarded to the base class. It binds no data: invalidateAll sets
 * mDirtyFlags to 1 and requests a rebind, and executeBindings only resets the flags to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.YdnAdView;

public final class YdnAdBinding2 extends YdnAdBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object variable) {
        // Any variable id is accepted and its value dropped.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ydn_ad_layout, 1);
        sViewsWithIds.put(R.id.ydn_ad, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
    }

    public YdnAdBinding2(DataBindingComponent dataBindingComponent, View view, FrameLayout frameLayout, ProgressBar progressBar, YdnAdView ydnAdView, FrameLayout frameLayout2) {
        super(dataBindingComponent, view, frameLayout, progressBar, ydnAdView, frameLayout2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object object, int fieldId) {
        // No fields are observed, so this never reports a change.
        return false;
    }
}
