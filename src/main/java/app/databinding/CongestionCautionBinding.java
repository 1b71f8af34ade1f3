/*
 * Binding for a caution row whose text views, images and layout are passed in already resolved and
 * handed straight to the base class. It holds no variables: setVariable accepts any id and
 * discards the value, and a rebind only clears the dirty flags without touching any view.
 * invalidateAll and executeBindings share mDirtyFlags under the object's lock, and
 * hasPendingBindings reports whether a rebind is still owed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class CongestionCautionBinding extends CongestionCautionBindingBase {
    /**
     * Maps each view resource id to a slot number, from congestion_level_image at 1 to help_button
     * at 6.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; each method here reads or writes it inside
     * synchronized(this).
     */
    public long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object variable) {
        // Accepts every variable id and ignores the value, so a caller never sees a rejection.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.congestion_level_image, 1);
        sViewsWithIds.put(R.id.caution_sub_text, 2);
        sViewsWithIds.put(R.id.caution_text, 3);
        sViewsWithIds.put(R.id.duration_time_text, 4);
        sViewsWithIds.put(R.id.caution_sub_gray_text, 5);
        sViewsWithIds.put(R.id.help_button, 6);
    }

    public CongestionCautionBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, TextView textView2, TextView textView3, ImageView imageView, TextView textView4, ImageView imageView2, LinearLayout linearLayout) {
        super(dataBindingComponent, view, textView, textView2, textView3, imageView, textView4, imageView2, linearLayout);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding dirty; requestRebind then schedules
            // executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only resets the flags, and hasPendingBindings returns
            // false until the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever marks this binding dirty.
        return false;
    }
}
