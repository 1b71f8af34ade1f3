/*
 * Applies fixed text styling to an ad view's title and subtitle. The constructor takes views
 * already resolved by the caller and calls invalidateAll, which sets bit 0x1 and schedules
 * executeBindings. That pass takes a snapshot of the flags and clears them under the lock. If bit
 * 0x1 was set, it adjusts the text size of both texts and turns off fallback line spacing on the
 * title. There are no variables or observed fields, so only invalidateAll can trigger the styling
 * again.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class AdPrBinding extends IconTextBinding2  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.ad_pr_message, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.ad_image, 4);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.imark_layout, 5);
    }

    public long mDirtyFlags;
    public AdPrBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView bindingAdImage
, FrameLayout bindingImarkLayout
, TextView bindingAdPrMessage
, TextView bindingAdPrTitle
) {
        super(bindingComponent, root, bindingAdImage
, bindingImarkLayout
, bindingAdPrMessage
, bindingAdPrTitle
);
        // Without this call the field stays 0 and the styling in executeBindings never runs.
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then clearing inside the lock means an invalidateAll that arrives during the
        // view work sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 0x1, so this styling runs once per invalidation rather than
        // on every pass.
        if ((dirtyFlags & 0x1L) != 0) {

            jp.co.weltalin.android.apps.transit.util.ViewBindings2.setAdjustedTextSize(this.subtitle, 2);
            jp.co.weltalin.android.apps.transit.util.ViewBindings2.disableFallbackLineSpacing(this.title);
            jp.co.weltalin.android.apps.transit.util.ViewBindings2.setAdjustedTextSize(this.title, 2);
        }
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
        // Reports any id as set without storing a value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
