/*
 * Concrete binding whose one binding action is clearing the icon's content description after an
 * invalidation. Dirty state is a single bit: invalidateAll sets it and requests a rebind,
 * executeBindings consumes it, and hasPendingBindings reports it until then. Views are passed to
 * TextImageBinding2 in the order actionButton, background, icon, message.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public final class DoneMessageBinding extends TextImageBinding2 {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so an invalidateAll that races with
        // this pass is kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                // The content description is cleared only when ViewDataBinding.getBuildSdkInt()
                // returns 4 or more. With a lower value the dirty bit is still consumed, but the
                // icon is left unchanged.
                if (ViewDataBinding.getBuildSdkInt() >= 4) {
                    this.icon.setContentDescription(null);
            }
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** リソースIDのペアを宣言 */
    static {
        // The background, done message and action button ids take indices 2 to 4, and no entry is
        // made for index 1.
        sViewsWithIds = new SparseIntArray();
        /** 連想配列にリソースIDのペアをセット */
        sViewsWithIds.put(R.id.background, 2);
        sViewsWithIds.put(R.id.done_message, 3);
        sViewsWithIds.put(R.id.action_button, 4);
    }

    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll runs.
     */
    public long mDirtyFlags;

    public DoneMessageBinding(DataBindingComponent bindingComponent, View root, TextView actionButton, View background, ImageView icon, TextView message) {
        super(bindingComponent, root, actionButton, background, icon, message);
    }
}
