/*
 * Binds a board of five train icon views, three arrow images and a balloon point, resolving all
 * nine from the inflated root in one mapBindings pass over ten slots. The private constructor
 * casts each slot to the base class's parameter types, clears the root tag, stores this binding on
 * the root and requests a first rebind. No variables or fields are bound, so a rebind only clears
 * mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.realtimetrain.SingleTrainIconView;

public final class TrainIconBoardBinding extends TrainIconsBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Any id is accepted and its value ignored.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.arrow_top, 1);
        sViewsWithIds.put(R.id.icon4, 2);
        sViewsWithIds.put(R.id.icon3, 3);
        sViewsWithIds.put(R.id.icon2, 4);
        sViewsWithIds.put(R.id.icon1, 5);
        sViewsWithIds.put(R.id.icon0, 6);
        sViewsWithIds.put(R.id.arrow_right, 7);
        sViewsWithIds.put(R.id.arrow_bottom, 8);
        sViewsWithIds.put(R.id.balloon_point, 9);
    }

    public TrainIconBoardBinding(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Ten slots: the root at 0 plus the nine mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Receives the views mapped from the layout once by the public constructor.
    private TrainIconBoardBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The icons are passed from slot 6 down to slot 2, so the base receives icon0 first and
        // icon4 last; before them come the arrows and balloon point in the order bottom, right,
        // top, balloon.
        super(dataBindingComponent, view, (ImageView) bindings[8], (ImageView) bindings[7], (ImageView) bindings[1], (ImageView) bindings[9], (SingleTrainIconView) bindings[6], (SingleTrainIconView) bindings[5], (SingleTrainIconView) bindings[4], (SingleTrainIconView) bindings[3], (SingleTrainIconView) bindings[2]);
        // invalidateAll below replaces this with 1.
        this.mDirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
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
            // Clearing the flags completes the rebind, as no view is data-bound.
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Always false: no fields are observed.
        return false;
    }
}
