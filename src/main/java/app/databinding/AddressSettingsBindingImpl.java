/*
 * Concrete address settings binding that takes its views ready-made and has nothing to bind, so
 * its bookkeeping only tracks whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.SettingAddressView;

public final class AddressSettingsBindingImpl extends AddressSettingsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.address_home, 1);
        sViewsWithIds.put(R.id.address_work, 2);
        sViewsWithIds.put(R.id.address_other, 3);
        sViewsWithIds.put(R.id.AdView_Bottom, 4);
    }
    // dirty flag
    public long dirtyFlags;

    public AddressSettingsBindingImpl(DataBindingComponent bindingComponent, View root, SettingAddressView addressHome, SettingAddressView addressWork, SettingAddressView addressOther) {
        super(bindingComponent, root, addressHome, addressWork, addressOther);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Schedules a rebind, whose executeBindings clears the flag again.
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        // No view depends on a variable, so a rebind only resets the pending flag.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

}
