/*
 * Binds a row layout by resolving its eighteen tagged views from the inflated root in one pass and
 * handing them, cast to their types, to the base class. The public constructor calls mapBindings
 * with a 19-slot array, the root in slot 0 and the ids in sViewsWithIds in slots 1 to 18, and
 * passes that array to the private constructor. That constructor clears the root's tag, stores
 * this binding on the root view and calls invalidateAll, so a rebind is owed from the start. No
 * variables or observable fields are bound, and executeBindings only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public final class EdgeStopStationBinding extends EdgeStopStationBindingBase {
    /**
     * Slot numbers are the indexes the private constructor reads from the bindings array; for
     * example edge_stopstation_name is slot 14 and reaches the base class as the TextView
     * bindings[14].
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object variable) {
        // Accepts any variable id and keeps nothing.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.edge_stopstation_time_layout, 1);
        sViewsWithIds.put(R.id.edge_stopstation_time, 2);
        sViewsWithIds.put(R.id.edge_item_color_line_melribex, 3);
        sViewsWithIds.put(R.id.edge_item_color_line_melribex_above, 4);
        sViewsWithIds.put(R.id.edge_item_color_line_melribex_below, 5);
        sViewsWithIds.put(R.id.edge_item_stopstation_melribex_icon, 6);
        sViewsWithIds.put(R.id.edge_item_color_line, 7);
        sViewsWithIds.put(R.id.edge_item_landmark_icon_layout, 8);
        sViewsWithIds.put(R.id.edge_item_stopstation_icon_now, 9);
        sViewsWithIds.put(R.id.edge_item_stopstation_imakoko, 10);
        sViewsWithIds.put(R.id.edge_item_stopstation_realtime, 11);
        sViewsWithIds.put(R.id.edge_item_bottom_imakoko, 12);
        sViewsWithIds.put(R.id.edge_item_bottom_realtime, 13);
        sViewsWithIds.put(R.id.edge_stopstation_name, 14);
        sViewsWithIds.put(R.id.edge_item_cost_upper, 15);
        sViewsWithIds.put(R.id.edge_item_cost_downer, 16);
        sViewsWithIds.put(R.id.edge_item_exp_cost_upper, 17);
        sViewsWithIds.put(R.id.edge_item_exp_cost_downer, 18);
    }

    public EdgeStopStationBinding(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // 19 is one root slot plus the 18 mapped ids; a smaller count would leave no room for slot
        // 18.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 19, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Receives the views mapped from the layout once by the public constructor.
    private EdgeStopStationBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so each cast
        // must match the view found at that slot or a ClassCastException is thrown.
        super(dataBindingComponent, view, (ImageView) bindings[12], (ImageView) bindings[13], (ImageView) bindings[7], (LinearLayout) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[16], (ImageView) bindings[15], (ImageView) bindings[18], (ImageView) bindings[17], (FrameLayout) bindings[8], (ImageView) bindings[6], (ImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[11], (TextView) bindings[14], (TextView) bindings[2], (LinearLayout) bindings[1]);
        // Overwritten by invalidateAll at the end of this constructor, which sets it to 1.
        this.mDirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(view);
        // Marks the binding dirty and requests the first rebind, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // No view depends on data, so resetting the flags completes the rebind.
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object object, int fieldId) {
        // Always false: no observable fields are registered.
        return false;
    }
}
