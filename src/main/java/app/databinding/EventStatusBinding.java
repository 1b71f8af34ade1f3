/*
 * Binds a layout by passing nine views unchanged to EventStatusBindingBase; with no variables or
 * observed fields, its binding cycle is one dirty flag that invalidateAll sets to 0x1 and
 * executeBindings clears. hasPendingBindings is true only between those two calls.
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

public final class EventStatusBinding extends EventStatusBindingBase {

    @Nullable
    public static final SparseIntArray viewIds;

    static {
        // Twelve view ids, each keyed to a binding-array slot from 1 to 12.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.event_data, 1);
        viewIds.put(R.id.status_header, 2);
        viewIds.put(R.id.status_icon, 3);
        viewIds.put(R.id.status_info, 4);
        viewIds.put(R.id.status_title, 5);
        viewIds.put(R.id.congestion_help, 6);
        viewIds.put(R.id.list_level3, 7);
        viewIds.put(R.id.list_level2, 8);
        viewIds.put(R.id.icn_station_status, 9);
        viewIds.put(R.id.list_level1, 10);
        viewIds.put(R.id.event_buzz, 11);
        viewIds.put(R.id.list_hashtag, 12);
    }

    /**
     * Only forwards the views; dirtyFlags keeps its default of zero until invalidateAll runs.
     */
    public EventStatusBinding(DataBindingComponent bindingComponent, View root, ImageView eventData,
                             LinearLayout statusHeader, LinearLayout statusIcon, LinearLayout eventMajor,
                             LinearLayout statusTitle, LinearLayout congestionHelp, LinearLayout listLevel3,
                             ImageView icnStationStatus, TextView eventBuzz) {
        super(bindingComponent, root,
                eventData,
                statusHeader,
                statusIcon,
                eventMajor,
                statusTitle,
                congestionHelp,
                listLevel3,
                icnStationStatus,
                eventBuzz);
    }

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        // No view depends on a variable, so executing bindings only clears the pending state.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // The flag is set before the rebind is requested, so the rebind sees it as pending.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field change is ignored and reported as not relevant.
        return false;
    }

}
