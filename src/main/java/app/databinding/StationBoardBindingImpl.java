/*
 * Binds a station board screen whose body, name texts, countdown pager, navigation and ad views
 * are held by ContainerBaseBinding, and which includes a radio_group_home layout bound as
 * adContainer. It forwards work to that child: invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each reach adContainer, and a change reported by the child
 * sets this binding's own dirty bit. Bit 0x2 means a full invalidation and bit 0x1 means the
 * included binding changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.weltalin.android.apps.transit.R;

public final class StationBoardBindingImpl extends app.databinding.ContainerBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        // Sized for 21 slots, 0 through 20, the highest index mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The layout in slot 0 includes radio_group_home, whose binding lands in slot 6; that slot
        // is absent from sViewsWithIds because it comes from the include.
        sIncludes.setIncludes(0, 
            new String[] {"radio_group_home"},
            new int[] {6},
            new int[] {R.layout.radio_group_home});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.countdown_pager_dummy_invisible, 3);
        sViewsWithIds.put(R.id.func_button, 4);
        sViewsWithIds.put(R.id.tool_bar_dummy, 5);
        sViewsWithIds.put(R.id.all_body, 7);
        sViewsWithIds.put(R.id.panel_body, 8);
        sViewsWithIds.put(R.id.body_top, 9);
        sViewsWithIds.put(R.id.railname, 10);
        sViewsWithIds.put(R.id.dirname, 11);
        sViewsWithIds.put(R.id.stname, 12);
        sViewsWithIds.put(R.id.change_station_btn, 13);
        sViewsWithIds.put(R.id.change_area, 14);
        sViewsWithIds.put(R.id.countdown_pager, 15);
        sViewsWithIds.put(R.id.countdown_pager_dummy, 16);
        sViewsWithIds.put(R.id.prev, 17);
        sViewsWithIds.put(R.id.next, 18);
        sViewsWithIds.put(R.id.AdView, 19);
        sViewsWithIds.put(R.id.change, 20);
    }

    public StationBoardBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout layout, View view1,
            RelativeLayout layout1, View view2, View view3, RadioGroupHomeBinding adContainer, View view4) {
        super(bindingComponent, root, layout, view1, layout1, view2, view3, adContainer, view4);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full invalidation bit, distinct from 0x1 set when the child changes.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so hasPendingBindings stays true until its own bindings
        // run.
        adContainer.invalidateAll();
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are 0.
        if (adContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding shares the same lifecycle owner.
        adContainer.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included adContainer binding; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAdContainer((RadioGroupHomeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdContainer(RadioGroupHomeBinding AdContainer, int fieldId) {
        switch (fieldId) {
            // any change of the included binding
            case 0: {
                synchronized(this) {
                        // Marks this binding dirty with 0x1 when the included binding reports
                        // field 0, its catch-all change.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared first, then the child's pending bindings are executed through the base
        // class helper.
        executeBindingsOn(adContainer);
    }
}
