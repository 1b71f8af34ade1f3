/*
 * Binding for an entrance row made of a layout and four text views, passed in already resolved and
 * forwarded to the base class. No variable or field is bound, so the only state is mDirtyFlags.
 * invalidateAll sets it to 1, hasPendingBindings reports it while nonzero and executeBindings
 * clears it, each under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class EntranceGateBinding extends EntranceGateBindingBase {
    /**
     * Gives slots 1 to 5 to gate_out, entrance, entrance_label, entrance_name and gate_in in that
     * order.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object variable) {
        // Returns true for any id and keeps nothing, so setting a variable never changes the
        // views.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.gate_out, 1);
        sViewsWithIds.put(R.id.entrance, 2);
        sViewsWithIds.put(R.id.entrance_label, 3);
        sViewsWithIds.put(R.id.entrance_name, 4);
        sViewsWithIds.put(R.id.gate_in, 5);
    }

    public EntranceGateBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(dataBindingComponent, view, linearLayout, textView, textView2, textView3, textView4);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; requestRebind then schedules executeBindings.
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
            // Resetting the flags is the entire rebind, as there are no bound expressions.
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }
}
