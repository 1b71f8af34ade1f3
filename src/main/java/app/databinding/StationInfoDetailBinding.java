/*
 * Binding for a station information screen that switches between success, failure and no-station
 * views according to a single viewState variable. The public constructor maps thirty slots, where
 * slots 0 to 6 hold views found by their binding tags rather than by id. The private constructor
 * passes them to the superclass and clears those tags. setViewState stores the state, sets dirty
 * bit 0 and requests a rebind, while invalidateAll sets bit 1. executeBindings takes and clears
 * the flags under the lock and, when either bit is set, derives four visibilities from the state
 * and applies them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.compose.components.nearme.NearMeView;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoDetailLinearLayout;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoHeaderView;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoNearSpotLinearLayout;
import jp.co.weltalin.android.apps.transit.ui.view.CongestionForecastGraphView;
import jp.co.weltalin.android.apps.transit.ui.view.spot.RealTimeCongestionContentView;
import jp.co.weltalin.android.apps.transit.ui.view.spot.StationInfoProviderLinearLayout;

public final class StationInfoDetailBinding extends StationInfoBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.station_info_detail_layout_bottom_divider, 7);
        sViewsWithIds.put(R.id.bus_note, 8);
        sViewsWithIds.put(R.id.map_image_layout, 9);
        sViewsWithIds.put(R.id.map_image, 10);
        sViewsWithIds.put(R.id.map_copyright_text, 11);
        sViewsWithIds.put(R.id.station_info_header, 12);
        sViewsWithIds.put(R.id.realtime_congestion_date_text, 13);
        sViewsWithIds.put(R.id.realtime_congestion_space_view, 14);
        sViewsWithIds.put(R.id.realtime_congestion_content_view, 15);
        sViewsWithIds.put(R.id.detail_layout, 16);
        sViewsWithIds.put(R.id.congestion_forecast_graph_layout, 17);
        sViewsWithIds.put(R.id.congestion_forecast_graph_text, 18);
        sViewsWithIds.put(R.id.congestion_forecast_graph, 19);
        sViewsWithIds.put(R.id.near_me, 20);
        sViewsWithIds.put(R.id.stationinfo_around_info, 21);
        sViewsWithIds.put(R.id.station_around_info_layout, 22);
        sViewsWithIds.put(R.id.spot_info_ttl, 23);
        sViewsWithIds.put(R.id.spot_layouts, 24);
        sViewsWithIds.put(R.id.provider_layout, 25);
        sViewsWithIds.put(R.id.AdView_Bottom, 26);
        sViewsWithIds.put(R.id.error_title, 27);
        sViewsWithIds.put(R.id.error_description, 28);
        sViewsWithIds.put(R.id.error_button, 29);
    }
    @NonNull
    public final Group errorGroup;

    public StationInfoDetailBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Thirty slots: 0 to 6 for tagged views and 7 to 29 for the ids above, with no included
        // layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }

    private StationInfoDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order.
        super(bindingComponent, root
                , (RelativeLayout) bindings[26]
                , (LinearLayout) bindings[8]
                , (CongestionForecastGraphView) bindings[19]
                , (LinearLayout) bindings[17]
                , (AppCompatTextView) bindings[6]
                , (StationInfoDetailLinearLayout) bindings[16]
                , (AppCompatButton) bindings[29]
                , (AppCompatImageView) bindings[5]
                , (TextView) bindings[11]
                , (ImageView) bindings[10]
                , (FrameLayout) bindings[9]
                , (NearMeView) bindings[20]
                , (StationInfoProviderLinearLayout) bindings[25]
                , (RealTimeCongestionContentView) bindings[15]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[3]
                , (View) bindings[14]
                , (StationInfoNearSpotLinearLayout) bindings[24]
                , (View) bindings[7]
                , (StationInfoHeaderView) bindings[12]
                , (SwipeRefreshLayout) bindings[1]);
        // Clears the binding tags the layout placed on these views, now that they are mapped.
        noStationView.setTag(null);
        failureOrNoStationView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        // The Group is kept as a field because executeBindings sets its visibility, which
        // ConstraintLayout applies to the views the Group references.
        errorGroup = (Group) bindings[4];
        errorGroup.setTag(null);
        contentView.setTag(null);
        successView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet;
        // 20 is the binding id of the viewState variable
        if (20 == variableId) {
            // The cast throws ClassCastException if a value of another type arrives for id 20.
            setViewState((StationInfoFragment.StationInfoViewState) variable);
            variableSet = true;
        }
        else {
            // Returning false tells the caller that this id belongs to no variable here.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewState(@Nullable StationInfoFragment.StationInfoViewState viewState) {
        // The state is stored before the dirty bit is set, so the next executeBindings reads the
        // new value.
        this.mViewState = viewState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 20 and schedules executeBindings to apply the new state.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Bit 1 requests a full rebind even when the state has not changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and then clearing under the lock means a setViewState call made during this
            // pass sets a fresh bit and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StationInfoFragment.StationInfoViewState viewState = mViewState;
        boolean isFailure = false;
        boolean isNoStation = false;
        // These defaults are never applied, because the views are only touched when bit 0 or 1 is
        // set, and in that case all four values are recomputed.
        int failureVisibility = View.VISIBLE;
        int successVisibility = View.VISIBLE;
        int noStationVisibility = View.VISIBLE;
        int failureOrNoStationVisibility = View.VISIBLE;

        // bit 0: viewState changed, bit 1: full rebind requested
        if ((dirtyFlags & 0x3L) != 0) {
            // Each flag compares against one enum constant, so a null state makes all three false
            // and hides every section.
            isFailure = viewState == StationInfoFragment.StationInfoViewState.Failure;
            boolean isSuccess = viewState == StationInfoFragment.StationInfoViewState.Success;
            isNoStation = viewState == StationInfoFragment.StationInfoViewState.NoStation;
        if((dirtyFlags & 0x3L) != 0) {
            if(isFailure) {
                    dirtyFlags |= 0x28L;
            }
            else {
                    dirtyFlags |= 0x14L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(isSuccess) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(isNoStation) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }

                // Example: NoStation gives failure GONE, success GONE and no-station VISIBLE.
                failureVisibility = isFailure ? View.VISIBLE : View.GONE;
                successVisibility = isSuccess ? View.VISIBLE : View.GONE;
                noStationVisibility = isNoStation ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: Failure or NoStation shows this shared view, while Success or null hides
            // it.
            boolean isFailureOrNoStation = isFailure || isNoStation;
            if((dirtyFlags & 0x3L) != 0) {
                if(isFailureOrNoStation) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            failureOrNoStationVisibility = isFailureOrNoStation ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // These four calls are the only view updates in this binding.
            this.noStationView.setVisibility(noStationVisibility);
            this.failureOrNoStationView.setVisibility(failureOrNoStationVisibility);
            this.errorGroup.setVisibility(failureVisibility);
            this.successView.setVisibility(successVisibility);
        }
    }

    /**
     * The -1 initializer is replaced by 0x2 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
}
