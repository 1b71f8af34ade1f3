/*
 * Concrete binding for an info layout that binds nothing from data. executeBindings clears the
 * dirty flag, invalidateAll sets it and requests a rebind, and hasPendingBindings reports it in
 * between. Its constructor reorders its own arguments to fit SyrorexInfoBaseBinding's parameter
 * order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class SyrorexInfoBinding extends SyrorexInfoBaseBinding {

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
        // Twelve ids take indices 1 to 12. Several of them, such as btnHighSchool and
        // noDataMessage, have no matching constructor parameter.
        sViewsWithIds = new SparseIntArray();
        /** 連想配列にリソースIDのペアをセット */
        sViewsWithIds.put(R.id.btnArea, 1);
        sViewsWithIds.put(R.id.btnBussiness, 2);
        sViewsWithIds.put(R.id.btnBussinessOffPeak, 3);
        sViewsWithIds.put(R.id.btnUniversity, 4);
        sViewsWithIds.put(R.id.btnHighSchool, 5);
        sViewsWithIds.put(R.id.scrollView1, 6);
        sViewsWithIds.put(R.id.teikiall, 7);
        sViewsWithIds.put(R.id.allTitle, 8);
        sViewsWithIds.put(R.id.offPeakInfo, 9);
        sViewsWithIds.put(R.id.aboutOffPeak, 10);
        sViewsWithIds.put(R.id.noDataMessage, 11);
        sViewsWithIds.put(R.id.teikibody, 12);
    }

    /**
     * Starts at 0, so nothing is pending before invalidateAll runs.
     */
    public long mDirtyFlags;

    public SyrorexInfoBinding(DataBindingComponent bindingComponent, View root, TextView aboutOffPeak, TextView footerText, Button btnArea, Button btnBusiness, Button btnBusinessOffPeak, Button btnUniversity, TextView headerText, LinearLayout routeList, LinearLayout scrollContainer) {
        // The arguments are reshuffled for the base: footerText and headerText move to the front,
        // the four buttons keep their order, and aboutOffPeak goes into the slot that the base
        // stores as offPeakInfo.
        super(bindingComponent, root, footerText, headerText, btnArea, btnBusiness, btnBusinessOffPeak, btnUniversity, aboutOffPeak, routeList, scrollContainer);
    }
}
