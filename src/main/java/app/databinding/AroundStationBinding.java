/*
 * Holds the views of the around-station screen and tracks rebind state with a single dirty bit; it
 * binds no data. The static viewIds table gives each layout id a slot index. The constructor
 * receives views that were already found and passes them to the base class in that class's
 * parameter order. invalidateAll marks the binding dirty and schedules a rebind,
 * hasPendingBindings reports that mark, and executeBindings only clears it, so a requested rebind
 * never changes any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar;

public final class AroundStationBinding extends AroundStationBindingBase {

    /**
     * Maps each layout view id to its slot, for example the current-location button to slot 3,
     * with slots running from 1 to 17. The table is filled once when the class loads and never
     * replaced. A repeated id key would overwrite its earlier slot.
     */
    public static final @Nullable SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.timetable_top_child, 1);
        viewIds.put(R.id.current_location_text, 2);
        viewIds.put(R.id.current_location_btn, 3);
        viewIds.put(R.id.around, 4);
        viewIds.put(R.id.loading_around, 5);
        viewIds.put(R.id.list_around_station, 6);
        viewIds.put(R.id.around_zero_match, 7);
        viewIds.put(R.id.around_bus, 8);
        viewIds.put(R.id.loading_around_bus, 9);
        viewIds.put(R.id.list_around_bus, 10);
        viewIds.put(R.id.around_bus_zero_match, 11);
        viewIds.put(R.id.list_no_location_setting, 12);
        viewIds.put(R.id.text_local_setting, 13);
        viewIds.put(R.id.location_setting_btn, 14);
        viewIds.put(R.id.location_setting_text, 15);
        viewIds.put(R.id.AdView, 16);
        viewIds.put(R.id.AdView_Bottom, 17);
    }

    /**
     * Dirty bits, read and written only under this object's monitor; any nonzero value means a
     * rebind is pending. The field starts at 0 and the constructor does not call invalidateAll, so
     * a new instance reports no pending bindings.
     */
    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        // The flag is set under the lock and before requestRebind, so the scheduled pass and any
        // concurrent hasPendingBindings call both see the binding as dirty.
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

    public AroundStationBinding(DataBindingComponent bindingComponent,
            View root, RelativeLayout adView,
            GrayTitleBar around,
            GrayTitleBar aroundBus,
            ImageView aroundBusZeroMatch,
            ImageView aroundZeroMatch,
            Button currentLocationBtn,
            TextView currentLocationText,
            LinearLayout listAroundBus,
            RecyclerView listAroundStation,
            LinearLayout listNoLocationSetting,
            ProgressBar loadingAround,
            ProgressBar loadingAroundBus,
            TextView locationSettingBtn,
            TextView locationSettingText,
            ImageView textLocalSetting) {
        // Views are forwarded by position, so swapping two arguments of the same type would still
        // compile but would wire the wrong view.
        super(bindingComponent, root, adView, around, aroundBus, aroundBusZeroMatch, aroundZeroMatch, currentLocationBtn, currentLocationText, listAroundBus, listAroundStation, listNoLocationSetting, loadingAround, loadingAroundBus, locationSettingBtn, locationSettingText, textLocalSetting);

    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // This only clears the dirty bit. setVariable stores nothing and onFieldChange reports
            // no change, so there is nothing to write to the views.
            mDirtyFlags = 0;
        }
    }
}
