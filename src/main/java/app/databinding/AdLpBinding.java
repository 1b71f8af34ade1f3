/*
 * Concrete binding for a layout built from an icon inline ad view, an information ConstraintLayout
 * and three advertiser or title texts. Its only binding work is reapplying adjusted text sizes to
 * two text views after an invalidation. Dirty state is one bit in mDirtyFlags: invalidateAll sets
 * it and requests a rebind, executeBindings takes and clears it under the object lock, and
 * hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.ads.YJIIconInlineView;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ViewBindings2;

public final class AdLpBinding extends AdLpBaseBinding {

    /**
     * Maps view resource ids to slot indices in a bindings array. It is filled once in the static
     * block below.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under the same lock that invalidateAll uses means a
        // concurrent invalidation is never lost. It either lands before this snapshot or stays set
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is the only flag used. For example, after invalidateAll sets mDirtyFlags to 1,
        // the test 1 & 0x1 is non-zero and both sizes are applied: titleText with 1 and bodyText
        // with 2.
        if ((dirtyFlags & 0x1L) != 0) {
                ViewBindings2.setAdjustedTextSize(titleText, 1);
            ViewBindings2.setAdjustedTextSize(bodyText, 2);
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
        // Returns true for any variable id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** リソースIDのペアを宣言 */
    static {
        sViewsWithIds = new SparseIntArray();
        /** 連想配列にリソースIDのペアをセット */
        sViewsWithIds.put(R.id.ad_lp_button, 3);
        sViewsWithIds.put(R.id.ad_information, 4);
    }

    public long mDirtyFlags;

    public AdLpBinding(DataBindingComponent bindingComponent, View root, YJIIconInlineView adLpButton, ConstraintLayout adInformation, TextView advertiserName, TextView advertiserText, TextView adTitle) {
        super(bindingComponent, root, adLpButton, adInformation, advertiserName, advertiserText, adTitle);
    }
}
