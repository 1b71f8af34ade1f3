/*
 * Binds the result condition bar and builds its own view references. The public constructor runs
 * mapBindings over the root view with nine slots and sViewsWithIds. The private constructor casts
 * the filled slots into the arguments the base class expects, then tags the root and invalidates,
 * so a first rebind is pending. With no variables, binding only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public final class ResultConditionBinding extends BaseResultConditionBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, but the constructor's invalidateAll overwrites it with 1 right after field
     * initialisation.
     */
    public long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.prev_btn, 1);
        sparseIntArray.put(R.id.result_list_condition, 2);
        sparseIntArray.put(R.id.date_label, 3);
        sparseIntArray.put(R.id.time_label, 4);
        sparseIntArray.put(R.id.notice_time, 5);
        sparseIntArray.put(R.id.notice_bus, 6);
        sparseIntArray.put(R.id.next_btn, 7);
        sparseIntArray.put(R.id.after_btn, 8);
    }

    public ResultConditionBinding(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Nine slots: slot 0 holds the root and slots 1 to 8 match the ids listed above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, sViewsWithIds));
    }

    // Views are mapped once and handed over here, since the super call must come first
    private ResultConditionBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Each index is a slot from the id table: 8 is after_btn, 3 date_label, 7 next_btn, 6
        // notice_bus, 5 notice_time, 1 prev_btn and 4 time_label.
        super(dataBindingComponent, view, (ImageView) bindings[8], (TextView) bindings[3], (ImageView) bindings[7], (TextView) bindings[6], (TextView) bindings[5], (ImageView) bindings[1], (TextView) bindings[4]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * No expression is bound, so executing only clears the pending flag.
     */
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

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
     * No field is observed, so this never marks the binding dirty.
     */
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    /**
     * Any variable id is reported as accepted and ignored.
     */
    public final boolean setVariable(int i, @Nullable Object variable) {
        return true;
    }
}
