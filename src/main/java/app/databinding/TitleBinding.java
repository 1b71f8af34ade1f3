/*
 * Wraps a one-row title layout, a LinearLayout and its title TextView, with a dirty bit as its
 * only state. invalidateAll sets the bit and schedules a rebind, and executeBindings clears it
 * without touching either view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.media.R;

public final class TitleBinding extends LinearTextBinding {

    /**
     * The title slot uses the id from the androidx.media library's R class, so the layout's title
     * view must carry that id.
     */
    public static final @Nullable SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title, 1);
    }

    /**
     * Zero until invalidateAll is called; the constructor does not call it.
     */
    public long mDirtyFlags;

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
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The root comes first and the binding component last here, matching the base constructor's
     * parameter order.
     */
    public TitleBinding(View root, LinearLayout cartTitle, TextView title,
            DataBindingComponent bindingComponent) {
        super(root, cartTitle, title, bindingComponent);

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
