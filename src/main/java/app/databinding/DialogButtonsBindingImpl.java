/*
 * Holds a dialog layout's views through the base binding but binds no data: executeBindings only
 * clears the dirty flags, so the views keep whatever the layout or calling code sets on them. The
 * id table gives each view id a fixed slot number, and the constructor passes already located
 * views straight to the base class. Dirty state is a single bit that invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class DialogButtonsBindingImpl extends GroupedInfoBinding {

    /**
     * Maps each view id to its own slot number, 1 through 11; for example positive_button gets 7
     * and negative_button gets 9.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.img_tutorial, 1);
        sparseIntArray.put(androidx.media.R.id.title, 2);
        sparseIntArray.put(R.id.text_area, 3);
        sparseIntArray.put(com.mapbox.maps.R.id.content, 4);
        sparseIntArray.put(R.id.supplement, 5);
        sparseIntArray.put(R.id.divider_positive_button, 6);
        sparseIntArray.put(R.id.positive_button, 7);
        sparseIntArray.put(R.id.divider_negative_button, 8);
        sparseIntArray.put(R.id.negative_button, 9);
        sparseIntArray.put(R.id.positive_button_group, 10);
        sparseIntArray.put(R.id.negative_button_group, 11);
    }

    /**
     * Starts at zero because the constructor neither sets it nor calls invalidateAll, so
     * hasPendingBindings reports false until invalidateAll runs.
     */
    public long mDirtyFlags;

    public DialogButtonsBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final TextView textView, final View view2, final View view3, final ImageView imageView, final TextView textView2, final Group group, final TextView textView3, final Group group2, final TextView textView4, final TextView textView5) {
        super(dataBindingComponent, view, textView, view2, view3, imageView, textView2, group, textView3, group2, textView4, textView5);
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

    /**
     * Returns false because no observable field is tracked, so nothing here ever asks for a
     * rebind.
     */
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    /**
     * Returns true for every id without keeping the value, since executeBindings reads no
     * variable.
     */
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }

}
