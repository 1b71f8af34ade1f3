/*
 * Binds a review row layout that has no variables. Its only bound work is applying
 * ViewBindings2.disableFallbackLineSpacing to the date and method text views. The constructor maps
 * eight slots, clears tags and calls invalidateAll, which sets bit 0x1 so the next executeBindings
 * makes those calls once. Later passes with no flags set do nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ViewBindings2;

@android.annotation.SuppressLint("RestrictedApi")
public final class ReviewBinding extends ReviewBindingBase  {

    public ReviewBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Slots 0 to 2 have no id entry, so mapBindings finds them by binding tag; slots 3 to 7
        // come from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ReviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3], (RatingBar) bindings[4], (TextView) bindings[6]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.reviewDate.setTag(null);
        this.reviewMethod.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Accepts no variables: every id returns true and nothing is stored.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Reads and zeroes the flags under the lock. The line-spacing calls run only when bit 0x1 is
     * set, which happens after invalidateAll.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindings2.disableFallbackLineSpacing(this.reviewDate);
            ViewBindings2.disableFallbackLineSpacing(this.reviewMethod);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.review_rating, 3);
        sViewsWithIds.put(R.id.review_rating_bar, 4);
        sViewsWithIds.put(R.id.review_author, 5);
        sViewsWithIds.put(R.id.review_title, 6);
        sViewsWithIds.put(R.id.review_body, 7);
    }
    /**
     * The -1 start value is replaced by 0x1 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
}
