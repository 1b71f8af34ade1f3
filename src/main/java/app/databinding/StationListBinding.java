/*
 * Binds a layout of stations and bus stops for a base class that exposes the views as fields. The
 * views are anchor areas, titles, two lists and two "more" views. The constructor forwards nine
 * views, already resolved by the caller, in the same order, and does not mark the binding dirty.
 * The id table maps twelve ids to slots 3 to 14, and slots 1 and 2 do not appear in it.
 * invalidateAll sets bit 0x1 and schedules executeBindings, which clears the bit without touching
 * any view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class StationListBinding extends StationListBindingBase  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.via_cand_divider, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.station_title, 4);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.bus_stop_title, 5);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.anchor_area, 6);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.anchor_station, 7);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.img_station, 8);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.anchor_bus_stop, 9);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.img_bus_stop, 10);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.station_list, 11);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.more_station, 12);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.bus_stop_list, 13);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.more_bus_stop, 14);
    }

    /**
     * Starts at 0. It is read and written only under the instance lock.
     */
    public long mDirtyFlags;
    /**
     * The divider, the titles and the "more" entries arrive as plain View, while the anchors and
     * lists arrive as LinearLayout. Any View subclass fits the plain View parameters.
     */
    public StationListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout bindingAnchorArea
, LinearLayout bindingAnchorStation
, View bindingViaCandDivider
, View bindingStationTitle
, View bindingBusStopTitle
, LinearLayout bindingStationList
, LinearLayout bindingBusStopList
, View bindingMoreStation
, View bindingMoreBusStop
) {
        super(bindingComponent, root, bindingAnchorArea
, bindingAnchorStation
, bindingViaCandDivider
, bindingStationTitle
, bindingBusStopTitle
, bindingStationList
, bindingBusStopList
, bindingMoreStation
, bindingMoreBusStop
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
        // Schedules the pass after bit 0x1 is set, so hasPendingBindings already reports true.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
