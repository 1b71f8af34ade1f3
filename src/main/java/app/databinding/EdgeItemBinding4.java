/*
 * Holds sixteen image, text and layout views of a row for a base class that exposes them as
 * fields; this subclass adds no expressions. The constructor receives the views already resolved
 * by the caller and forwards them in the same order. It does not call invalidateAll, so no pass is
 * pending after construction. invalidateAll sets bit 0x1 and schedules a rebind, and
 * executeBindings only clears the flags again. setVariable and onFieldChange ignore their input,
 * so only invalidateAll changes the dirty state.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class EdgeItemBinding4 extends EdgeItemBindingBase2  {

    /**
     * Maps nineteen view ids to slots 1 to 19. Slot numbers do not match the position of the
     * corresponding constructor parameter. For example, the colour line view is slot 18 but the
     * fifteenth parameter, and get-on-off is slot 17 but the fourteenth.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_time_label_dummy2, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_station_bar_base, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_time_layout, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_time_label_dummy, 4);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_time_arr_label, 5);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_goal_time, 6);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_goal_label, 7);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_time_dep_label, 8);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_start_time, 9);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_start_label, 10);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_color_line_parent, 11);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_color_line_above, 12);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_color_line_below, 13);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_landmark_icon, 14);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_landmark_realtime, 15);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_landmark_text, 16);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_get_on_off, 17);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_color_line, 18);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.edge_item_bottom_realtime, 19);
    }

    /**
     * Starts at 0. It is read and written only under the instance lock.
     */
    public long mDirtyFlags;
    /**
     * Each parameter goes straight to the base constructor at the same position. Swapping two
     * views of the same type here would still compile but would bind the wrong views.
     */
    public EdgeItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView bindingEdgeItemTimeLabelDummy2
, ImageView bindingEdgeItemStationBarBase
, ImageView bindingEdgeItemTimeLayout
, ImageView bindingEdgeItemTimeLabelDummy
, TextView bindingEdgeItemTimeArrLabel
, TextView bindingEdgeItemGoalTime
, TextView bindingEdgeItemGoalLabel
, ImageView bindingEdgeItemTimeDepLabel
, ImageView bindingEdgeItemStartTime
, TextView bindingEdgeItemStartLabel
, RelativeLayout bindingEdgeItemColorLineParent
, TextView bindingEdgeItemColorLineAbove
, TextView bindingEdgeItemColorLineBelow
, LinearLayout bindingEdgeItemGetOnOff
, LinearLayout bindingEdgeItemColorLine
, LinearLayout bindingEdgeItemBottomRealtime
) {
        super(bindingComponent, root, bindingEdgeItemTimeLabelDummy2
, bindingEdgeItemStationBarBase
, bindingEdgeItemTimeLayout
, bindingEdgeItemTimeLabelDummy
, bindingEdgeItemTimeArrLabel
, bindingEdgeItemGoalTime
, bindingEdgeItemGoalLabel
, bindingEdgeItemTimeDepLabel
, bindingEdgeItemStartTime
, bindingEdgeItemStartLabel
, bindingEdgeItemColorLineParent
, bindingEdgeItemColorLineAbove
, bindingEdgeItemColorLineBelow
, bindingEdgeItemGetOnOff
, bindingEdgeItemColorLine
, bindingEdgeItemBottomRealtime
);
        // Registers the binding on the row so that DataBindingUtil.findBinding finds it.
        setRootTag(root);
    }
    @Override
    public final void executeBindings() {
        // There are no expressions to evaluate, so resetting the flags is the whole pass. Taking
        // the lock keeps the reset ordered with invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, and bit 0x1 is the only bit this class sets.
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
        // The flag is set before requestRebind, so the scheduled pass and hasPendingBindings both
        // see the pending state.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so field changes never mark the row dirty.
        return false;
    }

}
