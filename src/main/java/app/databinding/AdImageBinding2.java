/*
 * Applies two fixed view adjustments on full invalidation: ViewBindings2.setAdjustedTextSize on
 * labelText and disableFallbackLineSpacing on title. The binding has no variables and observes no
 * fields. The constructor calls invalidateAll, which sets the single dirty bit and requests a
 * rebind. executeBindings then consumes that bit and applies both adjustments once per
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ViewBindings2;

public final class AdImageBinding2 extends ImageTextBinding2  {

    /**
     * Maps layout view ids to their slot numbers in a bindings array, with these ids taking slots
     * 3 to 5.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_pr_message, 3);
        sViewsWithIds.put(R.id.ad_image, 4);
        sViewsWithIds.put(R.id.imark_layout, 5);
    }

    public AdImageBinding2(DataBindingComponent bindingComponent, View root, ImageView adImage, FrameLayout imarkLayout,
            TextView labelText, TextView valueText) {
        super(bindingComponent, root, adImage, imarkLayout, labelText, valueText);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores no value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock invalidateAll uses. That way a bit
        // set between the copy and the reset is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 0x1. The adjustments therefore run after construction and
        // again after each later full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {

            ViewBindings2.setAdjustedTextSize(this.labelText, 1);
            ViewBindings2.disableFallbackLineSpacing(this.title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    public  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
