/*
 * Binds one route list item. It scans the item's view tree with mapBindings into a 29-slot array,
 * casts selected slots to their view types and hands them to the base class. These views cover
 * times, route number, price, feature icons, station summaries and a max-congestion view. After
 * wiring, it clears the root's tag, attaches itself to the root and invalidates, so every new
 * instance starts with a rebind pending. Rebinding only clears the dirty bit, and neither
 * setVariable nor onFieldChange keeps any data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.MaxCongestionView;

public final class RouteListItemBinding extends RouteListItemBindingBase {

    /**
     * Slots run from 1 to 28, with slot 0 taken by the root. Slot 5 is keyed by an id from another
     * package's R class, so the layout's view must carry that same id value for the lookup to find
     * it.
     */
    public static final @Nullable SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.syuuden_station, 1);
        viewIds.put(R.id.list_item_syuuden_station, 2);
        viewIds.put(R.id.variation_headline, 3);
        viewIds.put(R.id.layout_frame, 4);
        viewIds.put(com.mapbox.maps.R.id.list_item, 5);
        viewIds.put(R.id.list_item_route_number, 6);
        viewIds.put(R.id.list_item_route_detail_box, 7);
        viewIds.put(R.id.list_item_route_detail, 8);
        viewIds.put(R.id.list_item_start_time, 9);
        viewIds.put(R.id.right_time_arrow, 10);
        viewIds.put(R.id.list_item_goal_time, 11);
        viewIds.put(R.id.list_item_time_required_for_average, 12);
        viewIds.put(R.id.list_item_time_required, 13);
        viewIds.put(R.id.melribex_content, 14);
        viewIds.put(R.id.eventinfo_content, 15);
        viewIds.put(R.id.list_item_summary2, 16);
        viewIds.put(R.id.list_item_trip_type_indicator, 17);
        viewIds.put(R.id.list_item_total_price, 18);
        viewIds.put(R.id.list_item_connection_indicator, 19);
        viewIds.put(R.id.list_item_icons, 20);
        viewIds.put(R.id.list_item_icon_fast, 21);
        viewIds.put(R.id.list_item_icon_easy, 22);
        viewIds.put(R.id.list_item_icon_cheep, 23);
        viewIds.put(R.id.list_item_icon_eco, 24);
        viewIds.put(R.id.station_summary_1, 25);
        viewIds.put(R.id.station_summary_2, 26);
        viewIds.put(R.id.max_congestion, 27);
        viewIds.put(R.id.list_item_right_arrow, 28);
    }

    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll reduces the flags to 0x1.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public RouteListItemBinding(@NonNull View root,
            @Nullable DataBindingComponent bindingComponent) {
        // The count of 29 is the highest slot, 28, plus one. Adding a view means adding a viewIds
        // entry and raising this count, or the new slot falls outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29,
                null, viewIds));
    }

    private RouteListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view at that slot in the layout. For example, slot 27 is the
        // MaxCongestionView and slots 25 and 26 are the two LinearLayout station summaries; a
        // mismatch throws ClassCastException when an item is created. The argument order follows
        // the base constructor, not the slot order.
        super(bindingComponent, root,
                (ImageView) bindings[14],
                (ImageView) bindings[15],
                (LinearLayout) bindings[4],
                (TextView) bindings[19],
                (TextView) bindings[11],
                (ImageView) bindings[23],
                (ImageView) bindings[22],
                (ImageView) bindings[24],
                (ImageView) bindings[21],
                (TextView) bindings[6],
                (TextView) bindings[9],
                (TextView) bindings[2],
                (TextView) bindings[13],
                (TextView) bindings[12],
                (TextView) bindings[18],
                (MaxCongestionView) bindings[27],
                (ImageView) bindings[10],
                (LinearLayout) bindings[25],
                (LinearLayout) bindings[26],
                (RelativeLayout) bindings[1],
                (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root view, so code that holds only the item view can still
        // reach its binding.
        setRootTag(root);
        // Marks the item dirty and schedules a rebind straight away.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the bits without writing to any view; the next invalidateAll sets them again.
            mDirtyFlags = 0;
        }
    }
}
