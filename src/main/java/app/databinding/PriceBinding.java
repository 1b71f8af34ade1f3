/*
 * Binds a layout whose constructor passes eight views unchanged to FareExpTicketItemBinding; the
 * class holds no variables, so its binding cycle is just a dirty flag. invalidateAll sets it to
 * 0x1 and schedules a rebind, executeBindings clears it without touching any view, and
 * hasPendingBindings reports a non-zero flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class PriceBinding extends FareExpTicketItemBinding {

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        // Fifteen ids for slots 1 to 15, margin and barrier ids included alongside the text views.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.start_margin, 1);
        viewIds.put(R.id.season_flag_margin, 2);
        viewIds.put(R.id.end_margin, 3);
        viewIds.put(R.id.top_barrier, 4);
        viewIds.put(R.id.bottom_barrier, 5);
        viewIds.put(R.id.season_flag_barrier, 6);
        viewIds.put(R.id.top_margin, 7);
        viewIds.put(R.id.bottom_margin, 8);
        viewIds.put(R.id.name, 9);
        viewIds.put(R.id.season_flag, 10);
        viewIds.put(R.id.price, 11);
        viewIds.put(R.id.diff_price, 12);
        viewIds.put(R.id.total_price_layout, 13);
        viewIds.put(R.id.total_price, 14);
        viewIds.put(R.id.divider, 15);
    }

    /**
     * No invalidateAll runs during construction, so dirtyFlags starts at zero here.
     */
    public PriceBinding(DataBindingComponent bindingComponent, View root, TextView name, View divider,
                     TextView price, TextView diffPrice, ConstraintLayout totalPriceLayout, TextView totalPrice,
                     TextView seasonFlag, LinearLayout seasonFlagBarrier) {
        super(bindingComponent, root,
                name,
                divider,
                price,
                diffPrice,
                totalPriceLayout,
                totalPrice,
                seasonFlag,
                seasonFlagBarrier);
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
        // The flag is set under the lock before the rebind is requested, so the rebind finds it
        // pending.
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
        // Returns true for any variable id, storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never mark this binding dirty.
        return false;
    }

}
