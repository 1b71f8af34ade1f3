/*
 * Binds the switch setting row, made of a check box, a LinearLayout, a Switch and a title text,
 * all passed to the SwitchSettingBinding constructor. The row has no variables and no observed
 * fields. The binding's work is limited to the pending flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class RailInfoSwitchBinding extends SwitchSettingBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Set to 1 by invalidateAll and reset to 0 by executeBindings, always while holding this
     * binding's monitor.
     */
    public long mDirtyFlags;

    static {
        // Four ids are mapped to slots 1 to 4 for the view mapper.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.info_line, 1);
        sparseIntArray.put(R.id.check_line, 2);
        sparseIntArray.put(R.id.title_line, 3);
        sparseIntArray.put(R.id.only_applicable_switch, 4);
    }

    public RailInfoSwitchBinding(DataBindingComponent dataBindingComponent, View view, CheckBox checkBox, LinearLayout linearLayout, Switch switchView, TextView textView) {
        super(dataBindingComponent, view, checkBox, linearLayout, switchView, textView);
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
            // The flag must be set before requestRebind, or hasPendingBindings could report
            // nothing pending while a rebind is queued.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns false because no field is registered for observation.
     */
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    /**
     * Any variable id is reported as accepted, but nothing is kept.
     */
    public final boolean setVariable(int i, @Nullable Object variable) {
        return true;
    }
}
