/*
 * Concrete timetable binding with no variables of its own that keeps the included home radio group
 * binding in step with it. dirtyFlags, locked on this instance, gets 2 on invalidation and has 1
 * ORed in when the nested binding reports a change. executeBindings clears the flags and then runs
 * the nested binding's pending work. Invalidation, pending checks and the lifecycle owner are
 * passed on to the nested binding too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.MelriBexExistView;
import jp.co.weltalin.android.apps.transit.ui.view.HorizontalLoadingView;

public final class TimetableBindingImpl2 extends TimetableBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(31);
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        // The view in slot 1 holds one include named radio_group_home. Its binding goes to slot 3,
        // built from R.layout.radio_group_home.
        includedLayouts.setIncludes(1, new String[]{"radio_group_home"}, new int[]{3}, new int[]{R.layout.radio_group_home});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar_dummy, 2);
        sViewsWithIds.put(R.id.dia_info_exist, 4);
        sViewsWithIds.put(R.id.special_train, 5);
        sViewsWithIds.put(R.id.special_train_text, 6);
        sViewsWithIds.put(R.id.timetable_contents_header, 7);
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(R.id.timetable_title, 9);
        sViewsWithIds.put(R.id.timetable_rail_title, 10);
        sViewsWithIds.put(R.id.timetable_direction, 11);
        sViewsWithIds.put(R.id.depature_bus_stop_name, 12);
        sViewsWithIds.put(R.id.arrival_bus_stop_name, 13);
        sViewsWithIds.put(R.id.bus_company_name, 14);
        sViewsWithIds.put(R.id.register_button_area, 15);
        sViewsWithIds.put(R.id.register_button, 16);
        sViewsWithIds.put(R.id.unregister_button, 17);
        // tabhost, tabs and tabcontent are the fixed platform ids by which TabHost finds its tab
        // widget and content frame.
        sViewsWithIds.put(android.R.id.tabhost, 18);
        sViewsWithIds.put(R.id.timetable_selecting_date, 19);
        sViewsWithIds.put(R.id.timetable_selecting_date_close, 20);
        sViewsWithIds.put(R.id.timetable_selecting_date_text, 21);
        sViewsWithIds.put(R.id.timetable_tab, 22);
        sViewsWithIds.put(android.R.id.tabs, 23);
        sViewsWithIds.put(R.id.timetable_tab_date_text, 24);
        sViewsWithIds.put(R.id.timetable_tab_line, 25);
        sViewsWithIds.put(android.R.id.tabcontent, 26);
        sViewsWithIds.put(R.id.error, 27);
        sViewsWithIds.put(R.id.error_image, 28);
        sViewsWithIds.put(R.id.horizontal_loading, 29);
        sViewsWithIds.put(R.id.balloon, 30);
    }

    public TimetableBindingImpl2(DataBindingComponent bindingComponent, View root, TextView titleText, ImageView iconImage, TextView timeText, TextView dateText, MelriBexExistView melriBexExist, LinearLayout contentLayout, ImageView arrowImage, HorizontalLoadingView loadingView, View dividerView, RadioGroupHomeBinding radioGroupHome, ImageButton backButton, FrameLayout balloonLayout, LinearLayout headerLayout, TextView lineText, FrameLayout tabContentLayout, TextView directionText, TextView stopNameText, LinearLayout footerLayout, ImageView footerIcon, TextView footerText, LinearLayout buttonLayout, TextView buttonText, ImageView buttonIcon0, TextView buttonLabel0, View bottomDivider, ImageButton closeButton) {
        super(bindingComponent, root, titleText, iconImage, timeText, dateText, melriBexExist, contentLayout, arrowImage, loadingView, dividerView, radioGroupHome, backButton, balloonLayout, headerLayout, lineText, tabContentLayout, directionText, stopNameText, footerLayout, footerIcon, footerText, buttonLayout, buttonText, buttonIcon0, buttonLabel0, bottomDivider, closeButton);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs outside the lock, after the flags are cleared, so the nested binding's pending work
        // happens in the same pass.
        executeBindingsOn(this.radioGroupHome);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The nested binding is asked only after this lock is released, so the two locks are never
        // held together. For example, own flags of 0 with a pending nested change still return
        // true.
        if (this.radioGroupHome.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Value 2 stays separate from the 1 that onFieldChange sets. Invalidating the nested
            // binding before requestRebind leaves both bindings pending for the coming pass.
            this.dirtyFlags = 2;
        }
        this.radioGroupHome.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included RadioGroupHomeBinding, is handled. Any other slot
        // returns false and triggers no rebind.
        if (localFieldId != 0) {
            return false;
        }
        RadioGroupHomeBinding radioGroupHomeBinding = (RadioGroupHomeBinding) object;
        // Only field id 0 counts. For it, 1 is ORed into the flags and true lets the base class
        // request a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The nested binding gets the same owner, so both follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.radioGroupHome.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }
}
