/*
 * Binds the spot detail screen. The public constructor collects views into a 33-slot array through
 * mapBindings, and the private one casts them into the base class's fields: the scroll view,
 * header, image, info and review sections, congestion forecast graph, provider, and the error and
 * deleted-spot groups. Two more views, the deleted-spot message and the edit spacer, are assigned
 * to fields right after the super call. Three container tags are then reset, the binding is
 * attached to the root and a rebind is requested. Data is never written to views; executeBindings
 * only clears the dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoNearSpotLinearLayout;
import jp.co.weltalin.android.apps.transit.ui.view.CongestionForecastGraphView;
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailHeaderView;
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailInfoLinearLayout;
import jp.co.weltalin.android.apps.transit.ui.view.spot.StationInfoProviderLinearLayout;

public final class SpotDetailFragmentBinding extends SpotDetailBinding {

    /**
     * Slots here start at 3. Slots 0, 1 and 2 have no id entry, so mapBindings fills them from
     * binding tags on those views rather than by looking up an id.
     */
    public static final @Nullable SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.info_layout_bottom_divider, 3);
        viewIds.put(R.id.spot_comment_top_divider, 4);
        viewIds.put(R.id.review_list_bottom_divider, 5);
        viewIds.put(R.id.congestion_forecast_top_divider, 6);
        viewIds.put(R.id.provider_top_divider, 7);
        // The scroll view's id comes from another package's R class; the layout must use that same
        // id value, or slot 8 stays null.
        viewIds.put(com.mapbox.maps.R.id.scrollView, 8);
        viewIds.put(R.id.spot_image, 9);
        viewIds.put(R.id.spot_detail_header, 10);
        viewIds.put(R.id.info_layout, 11);
        viewIds.put(R.id.detail_button, 12);
        viewIds.put(R.id.spot_review_title, 13);
        viewIds.put(R.id.spot_review_list_item, 14);
        viewIds.put(R.id.spot_review_more, 15);
        viewIds.put(R.id.congestion_forecast_graph_layout, 16);
        viewIds.put(R.id.congestion_forecast_graph_text, 17);
        viewIds.put(R.id.congestion_forecast_graph, 18);
        viewIds.put(R.id.stationinfo_around_info, 19);
        viewIds.put(R.id.station_around_info_layout, 20);
        viewIds.put(R.id.spot_info_ttl, 21);
        viewIds.put(R.id.spot_layouts, 22);
        viewIds.put(R.id.provider_layout, 23);
        viewIds.put(R.id.error_group, 24);
        viewIds.put(R.id.error_image, 25);
        viewIds.put(R.id.error_title, 26);
        viewIds.put(R.id.error_description, 27);
        viewIds.put(R.id.deleted_group, 28);
        viewIds.put(R.id.error_button, 29);
        viewIds.put(R.id.deleted_title, 30);
        viewIds.put(R.id.delete_button, 31);
        viewIds.put(R.id.spot_edit_space, 32);
    }

    /**
     * All bits are set from construction, so the screen counts as having pending bindings until
     * the first executeBindings; the constructor's invalidateAll resets the flags to 0x1 first.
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

    public SpotDetailFragmentBinding(@NonNull View root,
            @Nullable DataBindingComponent bindingComponent) {
        // The count of 33 is the highest slot, 32, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33,
                null, viewIds));
    }

    private SpotDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in base-constructor order, not slot order. For example, the first
        // argument is slot 18, the forecast graph, and the last is slot 19. Slot 2, a LinearLayout
        // found by its tag, is also passed in.
        super(bindingComponent, root,
                (CongestionForecastGraphView) bindings[18],
                (LinearLayout) bindings[16],
                (View) bindings[6],
                (AppCompatButton) bindings[31],
                (Group) bindings[28],
                (TextView) bindings[12],
                (AppCompatButton) bindings[29],
                (Group) bindings[24],
                (AppCompatImageView) bindings[25],
                (SpotDetailInfoLinearLayout) bindings[11],
                (View) bindings[3],
                (StationInfoProviderLinearLayout) bindings[23],
                (View) bindings[7],
                (View) bindings[5],
                (NestedScrollView) bindings[8],
                (LinearLayout) bindings[2],
                (View) bindings[4],
                (SpotDetailHeaderView) bindings[10],
                (ImageView) bindings[9],
                (StationInfoNearSpotLinearLayout) bindings[22],
                (LinearLayout) bindings[14],
                (TextView) bindings[15],
                (LinearLayout) bindings[19]);
        // Slots 30 and 32 are not constructor arguments, so these fields are set only after super
        // returns and are null before this point.
        deletedSpotMessage = (View) bindings[30];
        spotEditSpace = (View) bindings[32];
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Also clears the tag on the base class's content layout, after the two containers found
        // by tag above.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind once every field is assigned and the root carries this
        // binding.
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
            mDirtyFlags = 0;
        }
    }
}
