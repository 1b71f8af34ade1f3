/*
 * Carries the views of one route-edge list item: departure and arrival times, colored line
 * segments, landmark icons and text, a reroute button, a weather module and a real-time congestion
 * link. The static viewIds table gives each of its 24 layout ids a slot from 1 to 24. The
 * constructor hands the views, already found, to the base class. Rebind state is a single dirty
 * bit: invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it without
 * updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.custom.WeatherForecastModuleView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.RealTimeCongestionLinkView;

public final class EdgeItemBinding2 extends EdgeItemBindingBase {

    /**
     * Each id gets a distinct slot, and the table is read-only after the static block runs.
     * SparseIntArray.put replaces an existing key, so a duplicate id would silently keep only its
     * last slot.
     */
    public static final @Nullable SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.edge_item_header_area, 1);
        viewIds.put(R.id.departure_and_arrival_layout, 2);
        viewIds.put(R.id.edge_item_arrival_time, 3);
        viewIds.put(R.id.edge_item_departure_time_layout, 4);
        viewIds.put(R.id.edge_item_departure_time, 5);
        viewIds.put(R.id.edge_item_color_line_melribex, 6);
        viewIds.put(R.id.edge_item_color_line_melribex_above, 7);
        viewIds.put(R.id.edge_item_color_line_melribex_below, 8);
        viewIds.put(R.id.edge_item_landmark_melribex_icon, 9);
        viewIds.put(R.id.edge_item_color_line_above, 10);
        viewIds.put(R.id.edge_item_color_line_below, 11);
        viewIds.put(R.id.edge_item_landmark_icon_layout, 12);
        viewIds.put(R.id.edge_item_landmark_icon, 13);
        viewIds.put(R.id.edge_item_landmark_imakoko, 14);
        viewIds.put(R.id.edge_item_landmark_realtime, 15);
        viewIds.put(R.id.edge_item_landmark_text, 16);
        viewIds.put(R.id.realtime_congestion_link_view, 17);
        viewIds.put(R.id.edge_item_same_home_text, 18);
        viewIds.put(R.id.edge_item_reroute_button, 19);
        viewIds.put(R.id.edge_item_weather_module, 20);
        viewIds.put(R.id.edge_item_link_map, 21);
        viewIds.put(R.id.edge_item_landmark_cost_line_express, 22);
        viewIds.put(R.id.edge_item_landmark_cost_line_normal, 23);
        viewIds.put(R.id.edge_item_keikyu_ad, 24);
    }

    /**
     * Zero at construction, so a new instance reports no pending bindings until invalidateAll sets
     * the bit 0x1.
     */
    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        // The flag is assigned rather than OR-ed, which replaces any other bits with the single
        // bit 0x1. That is enough because both hasPendingBindings and executeBindings treat every
        // nonzero value the same way.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use when
            // writing it, so a caller on another thread sees the latest value.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    public EdgeItemBinding2(DataBindingComponent bindingComponent, View root, LinearLayout departureAndArrivalLayout,
            TextView arrivalTime, ImageView colorLineAbove, ImageView colorLineBelow, LinearLayout colorLineMelribex,
            ImageView colorLineMelribexAbove, ImageView colorLineMelribexBelow, TextView departureTime,
            LinearLayout departureTimeLayout, ImageView keikyuAd, ImageView costLineExpress,
            ImageView costLineNormal, ImageView melribexIcon, ImageView landmarkIcon, FrameLayout landmarkIconLayout,
            ImageView landmarkImakoko, ImageView landmarkRealtime, TextView landmarkText, TextView linkMap,
            Button rerouteButton, TextView sameHomeText, WeatherForecastModuleView weatherModule,
            RealTimeCongestionLinkView realtimeCongestionLinkView) {
        // Twenty-three views are passed by position. Many of them are ImageViews, so the order
        // must match the base constructor exactly, or the wrong images would be wired without any
        // error.
        super(bindingComponent, root, departureAndArrivalLayout, arrivalTime, colorLineAbove, colorLineBelow,
                colorLineMelribex, colorLineMelribexAbove, colorLineMelribexBelow, departureTime, departureTimeLayout,
                keikyuAd, costLineExpress, costLineNormal, melribexIcon, landmarkIcon, landmarkIconLayout,
                landmarkImakoko, landmarkRealtime, landmarkText, linkMap, rerouteButton, sameHomeText, weatherModule,
                realtimeCongestionLinkView);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only resets the dirty bit; no view is written during the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
