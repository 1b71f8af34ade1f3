/*
 * Binds a list item layout holding an info image view, a list and an error view, but binds no
 * data. The public constructor has mapBindings find the root plus the three id-listed views in a
 * four-slot array. The private constructor then casts each slot to its view type and hands them to
 * the base class. The dirty flag is set to 0x1 at construction and cleared by executeBindings,
 * which does no other work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemImageView;
import jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemView;

public final class InputListItemBindingImpl extends InputListBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers index the mapBindings array: info_view lands in array[1], list_view in
        // array[2] and error_view in array[3], while array[0] is the root.
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.info_view, 1);
        sparseIntArray.put(R.id.list_view, 2);
        sparseIntArray.put(R.id.error_view, 3);
    }

    @NonNull
    public final FrameLayout rootLayout;
    public long mDirtyFlags;

    public InputListItemBindingImpl(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Size 4 covers the root at slot 0 plus the three ids above; a smaller size would leave no
        // slot for error_view at 3.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, InputListItemBindingImpl.sViewsWithIds));
    }

    private InputListItemBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, (InputListItemView) array[3], (InputListItemImageView) array[1], (RecyclerView) array[2]);
        // Overwritten with 0x1 by the invalidateAll call that ends this constructor.
        this.mDirtyFlags = -1L;
        (this.rootLayout = (FrameLayout) array[0]).setTag((Object) null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable field is tracked, so field changes never request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }

}
