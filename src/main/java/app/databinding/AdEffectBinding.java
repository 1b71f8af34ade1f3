/*
 * Concrete binding with no bindable variables. Its only state is mDirtyFlags, a single bit that
 * invalidateAll raises and executeBindings clears; executeBindings then applies fixed text styling
 * to two inherited text views. Flag reads and writes go through the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ViewBindings2;

public final class AdEffectBinding extends FrameTextBinding {

    // views
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // variables
    public long mDirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only while bit 1 is set, that is, between invalidateAll and the next
            // executeBindings.
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so field change callbacks never schedule a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one locked step means an invalidateAll that arrives during
            // binding sets the bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Styling runs only after invalidateAll, because no variable exists to set bit 1 any other
        // way.
        if ((dirtyFlags & 1L) != 0L) {
            // view bindings
            ViewBindings2.disableFallbackLineSpacing(firstText);
            ViewBindings2.setAdjustedTextSize(firstText, 2);
            ViewBindings2.disableFallbackLineSpacing(thirdText);
            ViewBindings2.setAdjustedTextSize(thirdText, 2);
        }
    }

    // default constructor
    public AdEffectBinding(DataBindingComponent bindingComponent, View root_, FrameLayout v1, TextView v2, TextView v3, FrameLayout v4, TextView v5) {
        super(bindingComponent, root_, v1, v2, v3, v4, v5);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Every id is reported as set although nothing is stored, since there are no variables.
        return true;
    }

    static {
        // Filled once at class load, before any instance exists.
        sViewsWithIds.put(R.id.display_url, 3);
        sViewsWithIds.put(R.id.ad_effect_frame, 4);
        sViewsWithIds.put(R.id.imark_layout, 5);
    }
}
