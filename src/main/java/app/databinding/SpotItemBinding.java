/*
 * Concrete RatingBinding built from fourteen views that the caller passes straight through to the
 * superclass. It binds no variables, and its one binding step calls
 * ViewBindings2.setAdjustedTextSize with argument 1 on labelTwo and on countView. That step runs
 * only on a pass after invalidateAll, because 0x1 is the only bit this class sets and the
 * constructor leaves the flags at 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class SpotItemBinding extends RatingBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids in this table take slots 3 through 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_top, 3);
        sViewsWithIds.put(R.id.divider_bottom, 4);
        sViewsWithIds.put(R.id.image_small, 5);
        sViewsWithIds.put(R.id.text_area, 6);
        sViewsWithIds.put(R.id.text_area_dynamic, 7);
        sViewsWithIds.put(R.id.badge, 8);
        sViewsWithIds.put(R.id.price, 9);
        sViewsWithIds.put(R.id.rating_bar, 10);
        sViewsWithIds.put(R.id.rating, 11);
        sViewsWithIds.put(R.id.description, 12);
        sViewsWithIds.put(R.id.imark_layout, 13);
        sViewsWithIds.put(R.id.tapped_layout, 14);
    }

    public SpotItemBinding(DataBindingComponent bindingComponent, View root_, TextView label, TextView category, View highlight, View line,
                           ImageView icon, FrameLayout distance, TextView labelOne, TextView labelTwo, TextView countView, RatingBar spotRating, FrameLayout reviewCountLayout,
                           LinearLayout busDetailSubItemView, LinearLayout tagLayout, TextView body) {
        super(bindingComponent, root_
            , label, category, highlight, line, icon, distance, labelOne,
            labelTwo, countView, spotRating, reviewCountLayout, busDetailSubItemView, tagLayout, body);
    }

    /**
     * Starts at 0, so the text-size step below does not run until invalidateAll sets bit 0x1.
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
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock, so an invalidateAll that arrives during
        // this pass leaves the flag set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation applies the sizes; with no variables, nothing else sets this
        // bit.
        if ((dirtyFlags & 0x1L) != 0) {
            jp.co.weltalin.android.apps.transit.util.ViewBindings2.setAdjustedTextSize(this.labelTwo, 1);
            jp.co.weltalin.android.apps.transit.util.ViewBindings2.setAdjustedTextSize(this.countView, 1);
        }
    }
}
