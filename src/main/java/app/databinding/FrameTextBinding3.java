/*
 * Binds a layout of a FrameLayout holding one TextView and keeps a single dirty flag.
 * invalidateAll sets the flag and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.media.R;

public final class FrameTextBinding3 extends FrameTextBinding2 {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is outstanding. It is guarded by this binding's monitor.
     */
    public long mDirtyFlags;

    static {
        // The text id comes from the androidx.media R class and is mapped to slot 1.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.text, 1);
    }

    public FrameTextBinding3(DataBindingComponent dataBindingComponent, View view, FrameLayout frameLayout, TextView textView) {
        super(dataBindingComponent, view, frameLayout, textView);
    }

    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * True between an invalidateAll call and the executeBindings that follows it.
     */
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * No fields are observed, so no change marks this binding dirty.
     */
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts any variable id and stores nothing.
     */
    public final boolean setVariable(int i, @Nullable Object variable) {
        return true;
    }
}
