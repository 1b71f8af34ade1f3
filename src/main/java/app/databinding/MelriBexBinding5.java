/*
 * Concrete binding for the rail list layout that binds nothing from data: executeBindings only
 * clears the dirty flag. The single dirty bit is set by invalidateAll, which also requests a
 * rebind, and it is read by hasPendingBindings. setVariable accepts any id, and onFieldChange
 * never reports a change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class MelriBexBinding5 extends MelriBexBaseBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
        // The ids take indices 1 to 3. The AdView id has a slot in this map but no matching
        // constructor parameter.
        sViewsWithIds = new SparseIntArray();
        /** 連想配列にリソースIDのペアをセット */
        sViewsWithIds.put(R.id.melribex_rail_list, 1);
        sViewsWithIds.put(R.id.AdView, 2);
        sViewsWithIds.put(R.id.melribex_no_area, 3);
    }

    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll runs.
     */
    public long mDirtyFlags;

    public MelriBexBinding5(View root, LinearLayout melribexRailList, TextView melribexNoArea, DataBindingComponent bindingComponent) {
        // Parameters come root-first and component-last, matching MelriBexBaseBinding's unusual
        // order.
        super(root, melribexRailList, melribexNoArea, bindingComponent);
    }
}
