/*
 * Concrete binding for the syrorex settings layout, with no variables and no observed fields.
 * invalidateAll sets the single dirty bit and requests a rebind, and executeBindings clears it
 * without touching any view. hasPendingBindings reports that bit, so pending work exists only
 * between an invalidation and the next rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.SyrorexSettingView;

public final class SyrorexSettingBindingImpl extends SyrorexSettingBinding {
    public long dirtyFlags;
    
    /**
     * Gives the five layout view ids the indices 1 to 5 among the bound views; no lookup into the
     * map happens in this class.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.syrorex_setting, 1);
        viewIdMap.put(R.id.loading_station, 2);
        viewIdMap.put(R.id.list_station, 3);
        viewIdMap.put(R.id.loading_rail, 4);
        viewIdMap.put(R.id.list_rail, 5);
    }

    public SyrorexSettingBindingImpl(DataBindingComponent bindingComponent, View root, LinearLayout leftContainer, LinearLayout rightContainer, ProgressBar leftProgress, ProgressBar rightProgress, SyrorexSettingView syrorexSettingView) {
        super(bindingComponent, root, leftContainer, rightContainer, leftProgress, rightProgress, syrorexSettingView);
    }

    @Override
    public final void executeBindings() {
        // The flag is cleared under the same lock that invalidateAll and hasPendingBindings use,
        // so the 64-bit write is never seen half done.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n, Object o, int n2) {
        return false;
    }

    @Override
    public final boolean setVariable(int n, @Nullable Object o) {
        return true;
    }
}
