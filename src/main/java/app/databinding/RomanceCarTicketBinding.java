/*
 * Binds a screen whose base class holds four toolbar views: a toolbar layout, a back button, title
 * text and an action layout. The constructor forwards those views as given and schedules nothing.
 * The id table lists three more views in slots 1 to 3: a seat list, a full-seat description and a
 * button. With no expressions, invalidateAll sets bit 0x1 and requests a rebind, and
 * executeBindings clears the flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class RomanceCarTicketBinding extends ToolbarBinding2  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.romance_car_ticket_seat_list, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.romance_car_ticket_seat_full_description, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.romance_car_ticket_button, 3);
    }

    public long mDirtyFlags;
    /**
     * Parameters pass through to the base class unchanged and in the same order.
     */
    public RomanceCarTicketBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayoutCompat bindingToolbarLayout
, ImageButton bindingBackButton
, TextView bindingTitleText
, LinearLayoutCompat bindingActionLayout
) {
        super(bindingComponent, root, bindingToolbarLayout
, bindingBackButton
, bindingTitleText
, bindingActionLayout
);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and reports it as set, storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so no observed change schedules a rebind.
        return false;
    }

}
