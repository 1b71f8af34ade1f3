/*
 * Concrete ticket binding that hands its views to TicketBinding2 and binds no data; its methods
 * only manage a pending-rebind flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class TicketBindingImpl2 extends TicketBinding2 {

    /**
     * Maps five ticket view IDs to slot numbers 1 to 5.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ticket_logo, 1);
        sViewsWithIds.put(R.id.ticket_btn, 2);
        sViewsWithIds.put(R.id.ticket_btn_drp, 3);
        sViewsWithIds.put(R.id.ticket_btn_promo, 4);
        sViewsWithIds.put(R.id.supported_label, 5);
    }
    // dirty flag
    public long dirtyFlags;

    /**
     * The four ImageView arguments are interchangeable to the compiler, so their positions alone
     * decide which image each parent field gets.
     */
    public TicketBindingImpl2(DataBindingComponent bindingComponent, View root, TextView supportedLabel, ImageView ticketBtn, ImageView ticketBtnDrp, ImageView ticketBtnPromo, ImageView ticketLogo, LinearLayout layout) {
        super(bindingComponent, root, supportedLabel, ticketBtn, ticketBtnDrp, ticketBtnPromo, ticketLogo, layout);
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
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

}
