/*
 * Binds a layout of seventeen image, text and layout views that the constructor forwards unchanged
 * to EdgeHeaderBinding. The class binds no variables and observes no fields, so its whole binding
 * cycle is one dirty flag: invalidateAll sets it to 0x1 and requests a rebind, executeBindings
 * clears it without touching any view, and hasPendingBindings reports whether it is still
 * non-zero. The static viewIds table records the binding-array slot of each view id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;

public final class EdgeItemBinding3 extends EdgeHeaderBinding {

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        // Seventeen entries fill slots 1 to 17 with no gaps; slot 0 is not assigned here.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.edge_pass_station_time_layout, 1);
        viewIds.put(R.id.edge_item_departure_time, 2);
        viewIds.put(R.id.edge_item_color_line_melribex, 3);
        viewIds.put(R.id.edge_item_color_line_melribex_above, 4);
        viewIds.put(R.id.edge_item_color_line_melribex_below, 5);
        viewIds.put(R.id.edge_item_landmark_melribex_tuuka_icon, 6);
        viewIds.put(R.id.edge_item_landmark_melribex_icon, 7);
        viewIds.put(R.id.edge_item_color_line_above, 8);
        viewIds.put(R.id.edge_item_color_line_below, 9);
        viewIds.put(R.id.edge_item_landmark_icon_layout, 10);
        viewIds.put(R.id.edge_item_landmark_icon, 11);
        viewIds.put(R.id.edge_item_landmark_imakoko, 12);
        viewIds.put(R.id.edge_item_landmark_realtime, 13);
        viewIds.put(R.id.edge_item_pass_text, 14);
        viewIds.put(R.id.edge_item_landmark_text, 15);
        viewIds.put(R.id.edge_item_landmark_cost_line_express, 16);
        viewIds.put(R.id.edge_item_landmark_cost_line_normal, 17);
    }

    /**
     * Receives views already located elsewhere and only forwards them; it neither clears tags nor
     * calls invalidateAll, so dirtyFlags starts at zero and hasPendingBindings stays false until a
     * rebind is requested.
     */
    public EdgeItemBinding3(DataBindingComponent bindingComponent, View root, ImageView edgeItemPassstationTimeLayoutTime,
                           ImageView edgeItemDepartureTime, LinearLayout edgeItemColorlineMelribex,
                           ImageView edgeItemColorlineMelribexAbove, ImageView edgeItemColorlineMelribexBelow,
                           TextView edgeItemLandmarkMelribexTuukaIcon, ImageView edgeItemLandmarkMelribexIcon,
                           ImageView edgeItemColorlineAbove, ImageView edgeItemColorlineBelow,
                           ImageView edgeItemLandmarkIconLayoutA, ImageView edgeItemLandmarkIconLayoutB,
                           FrameLayout edgeItemLandmarkIconLayoutImakoko, ImageView edgeItemImakoko,
                           ImageView edgeItemLandmarkIconLayoutFootIcon, TextView edgeItemLandmarkText,
                           TextView edgeItemLandmarkCostLineExpress, LinearLayout edgeItemLandmarkCostLineNormal) {
        super(bindingComponent, root,
                edgeItemPassstationTimeLayoutTime,
                edgeItemDepartureTime,
                edgeItemColorlineMelribex,
                edgeItemColorlineMelribexAbove,
                edgeItemColorlineMelribexBelow,
                edgeItemLandmarkMelribexTuukaIcon,
                edgeItemLandmarkMelribexIcon,
                edgeItemColorlineAbove,
                edgeItemColorlineBelow,
                edgeItemLandmarkIconLayoutA,
                edgeItemLandmarkIconLayoutB,
                edgeItemLandmarkIconLayoutImakoko,
                edgeItemImakoko,
                edgeItemLandmarkIconLayoutFootIcon,
                edgeItemLandmarkText,
                edgeItemLandmarkCostLineExpress,
                edgeItemLandmarkCostLineNormal);
    }

    /**
     * Zero means no rebind is pending; invalidateAll is the only method here that sets it, always
     * to 0x1.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        // Locked so a concurrent invalidateAll cannot interleave with the reset.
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
        // Returns true for any variable id and value without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never mark this binding dirty.
        return false;
    }

}
