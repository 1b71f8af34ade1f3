/*
 * Binds six status icon ImageViews by forwarding them to StatusIconsBindingBase; with no variables
 * or observed fields, the only state is a dirty flag that invalidateAll sets to 0x1 before
 * requesting a rebind and executeBindings clears. Each method that reads or writes the flag does
 * so under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class StatusIconsBinding extends StatusIconsBindingBase {

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        // Six ids keyed to slots 1 to 6.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.status_walk, 1);
        viewIds.put(R.id.status_payment, 2);
        viewIds.put(R.id.status_seat, 3);
        viewIds.put(R.id.status_ippatsu, 4);
        viewIds.put(R.id.status_syrorex, 5);
        viewIds.put(R.id.status_method, 6);
    }

    /**
     * No invalidateAll runs here, so hasPendingBindings stays false until a rebind is requested.
     */
    public StatusIconsBinding(DataBindingComponent bindingComponent, View root, ImageView nearbyStatusWalk,
                             ImageView nearbyStatusPayment, ImageView nearbyStatusSeat, ImageView nearbyStatusIppatsu,
                             ImageView statusSyrorex, ImageView statusMethod) {
        super(bindingComponent, root,
                nearbyStatusWalk,
                nearbyStatusPayment,
                nearbyStatusSeat,
                nearbyStatusIppatsu,
                statusSyrorex,
                statusMethod);
    }

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never mark this binding dirty.
        return false;
    }

}
