/*
 * Drives the styling of a route edge item from five nullable Boolean flags. Each setter stores its
 * value, sets its own dirty bit, fires a property-change notice with its variable id and schedules
 * a rebind. executeBindings later snapshots and clears the bits under the lock and, for each flag
 * whose bit or the full-rebind bit 0x20 is set, computes visibility, colors or backgrounds and
 * then applies them to the matching views. A null flag is unboxed as false for four of the flags,
 * so it gets the same hidden or plain style as false. Views are resolved once into 73 slots in the
 * constructor and passed to the superclass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailPurchaseRomanceCarTicketView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeItemMelribexView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeItemDoorView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeItemRidingPositionView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeItemTrackNumber;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.TicketModuleView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.WalkRouteView;
import jp.co.weltalin.android.apps.transit.util.ViewBindings2;

@android.annotation.SuppressLint("RestrictedApi")
public final class EdgeItemBinding extends EdgeDetailBinding  {

    public EdgeItemBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Slots 0 to 14 have no id entry in sViewsWithIds, so mapBindings finds them by their
        // binding tags; slots 15 to 72 are matched by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 73, null, sViewsWithIds));
    }

    private EdgeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[28], (LinearLayout) bindings[63],
                (LinearLayout) bindings[53], (ImageView) bindings[2], (LinearLayout) bindings[47],
                (LinearLayout) bindings[48], (EdgeItemMelribexView) bindings[46], (EdgeItemTrackNumber) bindings[39],
                (ImageView) bindings[21], (ImageView) bindings[22], (ConstraintLayout) bindings[6],
                (TextView) bindings[69], (TextView) bindings[7], (ImageView) bindings[8], (ImageView) bindings[66],
                (ConstraintLayout) bindings[10], (TextView) bindings[12], (ImageView) bindings[14],
                (TextView) bindings[11], (TextView) bindings[13], (ImageView) bindings[65],
                (EdgeItemTrackNumber) bindings[37], (ImageView) bindings[23], (FrameLayout) bindings[20],
                (ImageView) bindings[24], (EdgeItemDoorView) bindings[40], (ImageView) bindings[68],
                (ImageView) bindings[67], (FrameLayout) bindings[17], (TextView) bindings[55],
                (TextView) bindings[56], (TextView) bindings[57], (TextView) bindings[58],
                (ConstraintLayout) bindings[1], (RelativeLayout) bindings[25], (TextView) bindings[35],
                (EdgeItemRidingPositionView) bindings[38], (TextView) bindings[18], (Button) bindings[19],
                (TextView) bindings[30], (TextView) bindings[34], (ImageView) bindings[71], (ImageView) bindings[72],
                (ImageView) bindings[32], (ImageView) bindings[33], (LinearLayout) bindings[3],
                (TextView) bindings[42], (ImageView) bindings[70], (ImageView) bindings[29],
                (RealTimeBusView) bindings[44], (RelativeLayout) bindings[41], (RealTimeTrainView) bindings[45],
                (EdgeDetailPurchaseRomanceCarTicketView) bindings[5], (ImageView) bindings[26],
                (ImageView) bindings[62], (TextView) bindings[43], (TicketModuleView) bindings[4],
                (ImageView) bindings[51], (ImageView) bindings[52], (WalkRouteView) bindings[27],
                (ImageView) bindings[61]);
        // Clears the tags of every view that executeBindings writes to, and of the root below, now
        // that each is held in a field.
        this.routeIconD.setTag(null);
        this.routeConstraintK.setTag(null);
        this.routeTextM.setTag(null);
        this.routeIconN.setTag(null);
        this.routeConstraintP.setTag(null);
        this.routeTextS.setTag(null);
        this.routeIconV.setTag(null);
        this.routeTextW.setTag(null);
        this.routeTextX.setTag(null);
        this.routeConstraintK0.setTag(null);
        this.routeLayoutW0.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // sectionImage is the one bound view kept in this class rather than the superclass, so it
        // is assigned here from slot 9 before its tag is cleared.
        this.sectionImage = (ImageView) bindings[9];
        this.sectionImage.setTag(null);
        this.carTicketView.setTag(null);
        this.ticketModuleView.setTag(null);
        setRootTag(root);
        // Runs last so all fields are set; it replaces the -1 start value with the single
        // full-rebind bit 0x20.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags: pending variable bits are dropped, but 0x20 alone
     * still makes every mask in executeBindings match, so all five groups are reapplied.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True whenever any bit is set, for example after a setter ran but before executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variable ids to the setters: 4, 5, 6, 12 and 21 select showSection1, 2, 3, 4 and 5.
     * Any other id returns false and changes nothing; a non-Boolean value for a known id throws
     * ClassCastException at the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setShowSection3((Boolean) variable);
        }
        else if (12 == variableId) {
            setShowSection4((Boolean) variable);
        }
        else if (5 == variableId) {
            setShowSection2((Boolean) variable);
        }
        else if (21 == variableId) {
            setShowSection5((Boolean) variable);
        }
        else if (4 == variableId) {
            setShowSection1((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x10 and notifies id 4. Each setter below follows the same pattern with its own bit
     * and the id setVariable maps to it: section2 uses 0x4 and 5, section3 0x1 and 6, section4 0x2
     * and 12, section5 0x8 and 21.
     */
    @Override
    public final void setShowSection1(@Nullable Boolean showSection1) {
        this.showSection1 = showSection1;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public final void setShowSection2(@Nullable Boolean showSection2) {
        this.showSection2 = showSection2;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public final void setShowSection3(@Nullable Boolean showSection3) {
        this.showSection3 = showSection3;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public final void setShowSection4(@Nullable Boolean showSection4) {
        this.showSection4 = showSection4;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Because executeBindings passes showSection5 on without unboxing, a null set here reaches the
     * ticket views as null.
     */
    @Override
    public final void setShowSection5(@Nullable Boolean showSection5) {
        this.showSection5 = showSection5;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Copies and zeroes the flags under the lock, so a setter that runs during this pass sets
     * fresh bits and triggers another pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showSection3 = this.showSection3;
        Boolean showSection4 = this.showSection4;
        Boolean showSection2 = this.showSection2;
        Boolean showSection5 = this.showSection5;
        Boolean showSection1 = this.showSection1;

        // Mask 0x21 is section3's bit plus the full-rebind bit; each later mask pairs one
        // variable's bit with 0x20 in the same way.
        long section3Flags = dirtyFlags & 0x21L;
        int mainLayoutVisibility;
        if (section3Flags != 0) {
            // safeUnbox maps a null Boolean to false, so an unset showSection3 hides the main
            // layout.
            boolean section3 = ViewDataBinding.safeUnbox(showSection3);
            if (section3Flags != 0) {
                dirtyFlags |= section3 ? 8388608L : 4194304L;
            }
            // For example, setShowSection3(true) alone leaves flags at 0x1; 0x1 & 0x21 is
            // non-zero, so the layout becomes VISIBLE, while 0x1 & 0x22 is zero, so sectionImage
            // keeps its current visibility.
            mainLayoutVisibility = section3 ? View.VISIBLE : View.GONE;
        } else {
            // This fallback is never applied: the write further down is guarded by the same 0x21
            // mask, and the same holds for every else branch below.
            mainLayoutVisibility = 0;
        }

        // showSection4 toggles only sectionImage's visibility: VISIBLE when true, GONE when false
        // or null.
        long section4Flags = dirtyFlags & 0x22L;
        int sectionImageVisibility;
        if (section4Flags != 0) {
            boolean section4 = ViewDataBinding.safeUnbox(showSection4);
            if (section4Flags != 0) {
                dirtyFlags |= section4 ? 2048L : 1024L;
            }
            sectionImageVisibility = section4 ? View.VISIBLE : View.GONE;
        } else {
            sectionImageVisibility = 0;
        }

        long section2Flags = dirtyFlags & 0x24L;
        // The same link shape serves as the section1 background; here it is read only when
        // section2 is true.
        int linkBackground = R.drawable.edge_item_cost_link_background_shape;
        Drawable providerCostBackground;
        int expIconVisibility;
        Drawable expCostBackground;
        int costValColor;
        int costHeadColor;
        int providerCostColor;
        // Section2 chooses between link styling, with text_link colors, link-shaped backgrounds
        // and a visible icon, and plain styling, with v1_text_primary colors, plain backgrounds
        // and the icon GONE, across the cost views.
        if (section2Flags != 0) {
            boolean section2 = ViewDataBinding.safeUnbox(showSection2);
            if (section2Flags != 0) {
                dirtyFlags |= section2 ? 35823744L : 17911872L;
            }
            // Each drawable and color is resolved against the context of the view it will later be
            // applied to.
            providerCostBackground = section2
                    ? AppCompatResources.getDrawable(this.routeTextX.getContext(),
                    R.drawable.edge_item_cost_ex_price_link_background_shape)
                    : AppCompatResources.getDrawable(this.routeTextX.getContext(),
                    R.drawable.edge_item_cost_ex_price_background_shape);
            expIconVisibility = section2 ? View.VISIBLE : View.GONE;
            expCostBackground = AppCompatResources.getDrawable(this.routeConstraintP.getContext(),
                    section2 ? linkBackground : R.drawable.edge_item_cost_background_shape);
            costValColor = section2
                    ? ViewDataBinding.getColorFromResource(this.routeTextW, R.color.text_link)
                    : ViewDataBinding.getColorFromResource(this.routeTextW, R.color.v1_text_primary);
            costHeadColor = section2
                    ? ViewDataBinding.getColorFromResource(this.routeTextS, R.color.text_link)
                    : ViewDataBinding.getColorFromResource(this.routeTextS, R.color.v1_text_primary);
            providerCostColor = section2
                    ? ViewDataBinding.getColorFromResource(this.routeTextX, R.color.text_link)
                    : ViewDataBinding.getColorFromResource(this.routeTextX, R.color.v1_text_primary);
        } else {
            providerCostBackground = null;
            expCostBackground = null;
            costHeadColor = 0;
            providerCostColor = 0;
            expIconVisibility = 0;
            costValColor = 0;
        }

        long section1Flags = dirtyFlags & 0x30L;
        int detaHeadColor;
        int detaHeadIconVisibility;
        Drawable detaBackground;
        if (section1Flags != 0) {
            // Section1 restyles the header row: background on routeConstraintK, text color on
            // routeTextM and visibility of routeIconN.
            boolean section1 = ViewDataBinding.safeUnbox(showSection1);
            if (section1Flags != 0) {
                dirtyFlags |= section1 ? 134742528L : 67371264L;
            }
            // When section1 is false, the black plain shape is used, unlike the plain shape
            // section2 picks.
            detaBackground = AppCompatResources.getDrawable(this.routeConstraintK.getContext(),
                    section1 ? R.drawable.edge_item_cost_link_background_shape
                    : R.drawable.edge_item_cost_background_shape_black);
            detaHeadColor = section1
                    ? ViewDataBinding.getColorFromResource(this.routeTextM, R.color.text_link)
                    : ViewDataBinding.getColorFromResource(this.routeTextM, R.color.v1_text_primary);
            detaHeadIconVisibility = section1 ? View.VISIBLE : View.GONE;
        } else {
            detaBackground = null;
            detaHeadIconVisibility = 0;
            detaHeadColor = 0;
        }

        // Section5 is passed through as the raw Boolean, not unboxed, so
        // ViewBindings2.setTicketAvailable may receive null; the same value goes to four views.
        if ((dirtyFlags & 0x28L) != 0) {
            ViewBindings2.setTicketAvailable(this.routeIconD, showSection5);
            ViewBindings2.setTicketAvailable(this.routeLayoutW0, showSection5);
            ViewBindings2.setTicketAvailable(this.carTicketView, showSection5);
            ViewBindings2.setTicketAvailable(this.ticketModuleView, showSection5);
        }
        // The writes run only after every value is computed, each behind the same mask as its
        // computation. A pass therefore touches only the views whose variable changed, or all of
        // them after invalidateAll.
        if ((dirtyFlags & 0x30L) != 0) {
            ViewBindingAdapter.setBackground(this.routeConstraintK, detaBackground);
            this.routeTextM.setTextColor(detaHeadColor);
            this.routeIconN.setVisibility(detaHeadIconVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            ViewBindingAdapter.setBackground(this.routeConstraintP, expCostBackground);
            this.routeTextS.setTextColor(costHeadColor);
            this.routeIconV.setVisibility(expIconVisibility);
            this.routeTextW.setTextColor(costValColor);
            ViewBindingAdapter.setBackground(this.routeTextX, providerCostBackground);
            this.routeTextX.setTextColor(providerCostColor);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.routeConstraintK0.setVisibility(mainLayoutVisibility);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.sectionImage.setVisibility(sectionImageVisibility);
        }
    }

    /**
     * Returns false for every change; all inputs arrive through the setters instead.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Maps layout ids to slots 15 to 72 for views found by id rather than by binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.price_start_barrier, 15);
        sViewsWithIds.put(R.id.price_start_guideline, 16);
        sViewsWithIds.put(R.id.edge_item_left, 17);
        sViewsWithIds.put(R.id.edge_item_start_goal_time, 18);
        sViewsWithIds.put(R.id.edge_item_station_count, 19);
        sViewsWithIds.put(R.id.edge_item_detail_imakoko_frame, 20);
        sViewsWithIds.put(R.id.edge_item_color_melribex_line, 21);
        sViewsWithIds.put(R.id.edge_item_color_line, 22);
        sViewsWithIds.put(R.id.edge_item_detail_imakoko, 23);
        sViewsWithIds.put(R.id.edge_item_detail_realtime, 24);
        sViewsWithIds.put(R.id.edge_item_railname, 25);
        sViewsWithIds.put(R.id.romance_car_rail_image, 26);
        sViewsWithIds.put(R.id.walk_route, 27);
        sViewsWithIds.put(R.id.airport_company_image, 28);
        sViewsWithIds.put(R.id.railname_icon, 29);
        sViewsWithIds.put(R.id.edge_item_traffic, 30);
        sViewsWithIds.put(R.id.edge_item_traffic_dest_box, 31);
        sViewsWithIds.put(R.id.first_train, 32);
        sViewsWithIds.put(R.id.green_car, 33);
        sViewsWithIds.put(R.id.edge_item_traffic_dest, 34);
        sViewsWithIds.put(R.id.edge_item_riding_bus_info, 35);
        sViewsWithIds.put(R.id.partial_reserve_seat_text, 36);
        sViewsWithIds.put(R.id.edge_item_dep_track_number, 37);
        sViewsWithIds.put(R.id.edge_item_ridingpos, 38);
        sViewsWithIds.put(R.id.edge_item_arr_track_number, 39);
        sViewsWithIds.put(R.id.edge_item_door, 40);
        sViewsWithIds.put(R.id.realtime_bus_and_note, 41);
        sViewsWithIds.put(R.id.label_special_train, 42);
        sViewsWithIds.put(R.id.special_train_name, 43);
        sViewsWithIds.put(R.id.realtime_bus, 44);
        sViewsWithIds.put(R.id.realtime_train, 45);
        sViewsWithIds.put(R.id.melribex_view, 46);
        sViewsWithIds.put(R.id.congestion_report, 47);
        sViewsWithIds.put(R.id.congestion_report_imakoko, 48);
        sViewsWithIds.put(R.id.congestion_report_imakoko_img, 49);
        sViewsWithIds.put(R.id.congestion_report_imakoko_text, 50);
        sViewsWithIds.put(R.id.tutorial_ugc01, 51);
        sViewsWithIds.put(R.id.tutorial_ugc02, 52);
        sViewsWithIds.put(R.id.approach_info_button, 53);
        sViewsWithIds.put(R.id.airticket_btn_content, 54);
        sViewsWithIds.put(R.id.edge_item_link_airport, 55);
        sViewsWithIds.put(R.id.edge_item_link_airport_ana, 56);
        sViewsWithIds.put(R.id.edge_item_link_airport_pack, 57);
        sViewsWithIds.put(R.id.edge_item_link_bus, 58);
        sViewsWithIds.put(R.id.logo_kintetsu, 59);
        sViewsWithIds.put(R.id.book_btn_kintetsu, 60);
        sViewsWithIds.put(R.id.wbf_highway_bus, 61);
        sViewsWithIds.put(R.id.sp_train_banner, 62);
        sViewsWithIds.put(R.id.app_link_promo, 63);
        sViewsWithIds.put(R.id.price_bar, 64);
        sViewsWithIds.put(R.id.edge_item_cost_upper, 65);
        sViewsWithIds.put(R.id.edge_item_cost_downer, 66);
        sViewsWithIds.put(R.id.edge_item_exp_cost_upper, 67);
        sViewsWithIds.put(R.id.edge_item_exp_cost_downer, 68);
        sViewsWithIds.put(R.id.edge_item_cost_amount_notice, 69);
        sViewsWithIds.put(R.id.price_appeal, 70);
        sViewsWithIds.put(R.id.exp_price_appeal, 71);
        sViewsWithIds.put(R.id.express_price_appeal, 72);
    }

    // Bit 0x20 requests a full rebind; bits 0x1-0x10 track the five variables.
    public long mDirtyFlags = -1L;
    /**
     * Holds slot 9; only its visibility is bound, and showSection4 drives it.
     */
    @NonNull
    public final ImageView sectionImage;
}
