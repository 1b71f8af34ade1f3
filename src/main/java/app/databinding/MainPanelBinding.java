/*
 * Tracks binding state for a layout that embeds one included binding, keeping its own dirty flags
 * and forwarding each step of the cycle to that child. A full-property change reported by the
 * child through onFieldChange marks the parent dirty, and executeBindings then clears the parent's
 * flags and runs the child's bindings in the same pass. Because hasPendingBindings consults both
 * sides, the parent counts as pending while either one still has work.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

/**
 * Wraps the included radio_group_home binding held in includedRadioGroup. Invalidation, pending checks,
 * lifecycle owner and execution are all passed on to it.
 */
public final class MainPanelBinding extends IncludedContainerBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 slots cover indices 0 to 20; the include is declared on the view in slot 0, with the
        // radio_group_home binding placed at slot 4 and inflated from the radio_group_home layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"radio_group_home"},
            new int[] {4},
            new int[] { jp.co.weltalin.android.apps.transit.R.layout.radio_group_home});
        // Slots 0, 1 and 4 get no id entry here; 0 and 4 are already claimed by the include table
        // above.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.func_button, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.tool_bar_dummy, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.all_body, 5);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.panel_body, 6);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.body_timeline, 7);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.body_top, 8);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.railname, 9);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.dirname, 10);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.stname, 11);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.change_station_btn, 12);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.change_area, 13);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.countdown_area, 14);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.countdown_pager, 15);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.countdown_pager_dummy, 16);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.prev, 17);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.next, 18);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.AdView, 19);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.change, 20);
    }

    /**
     * Bit 0x1 records a full-property change reported by the included binding; bit 0x2 is what
     * invalidateAll sets.
     */
    public long mDirtyFlags;

    public MainPanelBinding(DataBindingComponent datBindingComp, View view, FrameLayout frameLayout, View firstView,
            View secondView, RadioGroupHomeBinding radioGroupHome, View thirdView) {
        super(datBindingComp, view, frameLayout, firstView, secondView, radioGroupHome, thirdView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh of this layout also rebinds the included
        // layout.
        includedRadioGroup.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are clear; a pending child still makes the
        // whole binding report work.
        if (includedRadioGroup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner as the parent, so changing it here keeps both
        // on one lifecycle.
        includedRadioGroup.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding, so its change events arrive here; any other id is
        // reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeMboundView1((RadioGroupHomeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView1(RadioGroupHomeBinding MboundView1, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // ORed in rather than assigned, so a pending 0x2 from invalidateAll survives;
                    // returning true tells the caller the change was handled.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change the child reports during its
            // execution sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this pass rather than leaving it for
        // a separate one.
        executeBindingsOn(includedRadioGroup);
    }
}
