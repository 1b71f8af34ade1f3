/*
 * Binds a fixed layout rooted at a LinearLayout, holding two images and two text views, with no
 * data variables, so each binding pass only clears a dirty flag. The public constructor finds all
 * five views in one pass through mapBindings, which uses sViewsWithIds to put each view at its
 * array slot. It then hands slots 4, 2, 1 and 3 to the ImageTextPairBinding constructor.
 * invalidateAll sets the flag and schedules a rebind, and executeBindings later resets it to zero,
 * so hasPendingBindings is true only between those two calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class CongestionDetailBinding3 extends ImageTextPairBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * the count of 5 passed below covers slots 0 to 4.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.congestion_level_image, 1);
        sViewsWithIds.put(R.id.caution_text, 2);
        sViewsWithIds.put(R.id.current_time_text, 3);
        sViewsWithIds.put(R.id.arrow_image, 4);
    }

    public CongestionDetailBinding3(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // Receives the views found once by mapBindings
    private CongestionDetailBinding3(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[4],
            (TextView) bindings[2], (ImageView) bindings[1]
            , (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The initializer runs before the constructor body, so the value starts at -1, and the
     * constructor's invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1L;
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
        // Returns true for any id even though no variable is stored.
        return true;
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
