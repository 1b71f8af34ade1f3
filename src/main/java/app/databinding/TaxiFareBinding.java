/*
 * Binds a fare panel in which three included item layouts act as tabs, and a Boolean selected
 * variable shows or hides four views together. The constructor maps twelve slots, including the
 * three includes, registers the includes as contained bindings, clears layout tags and calls
 * invalidateAll. setSelected sets bit 0x8 and requests a rebind, while invalidateAll sets 0x10 and
 * also invalidates the three tabs. executeBindings takes a snapshot of the flags, applies
 * visibility when 0x8 or 0x10 is set, then runs the tabs. hasPendingBindings reports true if this
 * binding or any tab is dirty.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TaxiFareBinding extends ToggleBinding  {

    /**
     * Slot 0, the root, includes the same item layout three times, into slots 5, 6 and 7. Twelve
     * is the total slot count.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps four plain views to slots 8 to 11.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"view_taxi_item", "view_taxi_item", "view_taxi_item"},
            new int[] {5, 6, 7},
            new int[] {jp.co.weltalin.android.apps.transit.R.layout.view_taxi_item,
                        jp.co.weltalin.android.apps.transit.R.layout.view_taxi_item,
                        jp.co.weltalin.android.apps.transit.R.layout.view_taxi_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.time, 8);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.price, 9);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.nightpre, 10);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.warikan, 11);
    }
    /**
     * TextView in slot 1. Its visibility follows selected.
     */
    @NonNull
    public final android.widget.TextView mboundView1;
    /**
     * TextView in slot 3. Its visibility follows selected.
     */
    @NonNull
    public final android.widget.TextView mboundView3;

    /**
     * Starts with all bits set, and the constructor's invalidateAll then replaces the value with
     * 0x10.
     */
    public long mDirtyFlags = -1L;
    public TaxiFareBinding(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Both tables go to mapBindings. Because of the include table, slots 5 to 7 hold included
        // bindings, which the constructor casts to ButtonBarBinding2, rather than plain views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TaxiFareBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ButtonBarBinding2) bindings[5]
            , (ButtonBarBinding2) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (ButtonBarBinding2) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // Marks each tab as owned by this binding before invalidateAll and the lifecycle calls
        // reach it.
        setContainedBinding(this.leftTab);
        setContainedBinding(this.rightTab);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.leftLabel.setTag(null);
        setContainedBinding(this.centerTab);
        this.container.setTag(null);
        setRootTag(root);
        // Called after every view field is assigned, because invalidateAll touches the tabs and
        // the pass it schedules sets visibility on the fields above.
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a setSelected that arrives during this pass
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass works from a single value.
        java.lang.Boolean selected = this.selected;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelected = false;
        int mboundView1MboundView31MboundView33 = 0;

        // The 0x18 mask covers 0x8 (selected changed) and 0x10 (full invalidation). Tab changes
        // alone (0x1 to 0x4) skip the visibility work.
        if ((dirtyFlags & 0x18L) != 0) {

                // safeUnbox turns a null selected into false, so a null value hides the views.
                androidxDatabindingViewDataBindingSafeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            // Records the branch taken in the local copy only: 0x40 for true, 0x20 for false.
            // mDirtyFlags is not affected.
            if((dirtyFlags & 0x18L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelected) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // For example, setSelected(true) leaves 0x8 set, so this yields VISIBLE;
                // setSelected(false) or setSelected(null) yields GONE.
                mboundView1MboundView31MboundView33 = ((androidxDatabindingViewDataBindingSafeUnboxSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // All four views take the same value, so they always show or hide together.
            this.mboundView1.setVisibility(mboundView1MboundView31MboundView33);
            this.mboundView3.setVisibility(mboundView1MboundView31MboundView33);
            this.leftLabel.setVisibility(mboundView1MboundView31MboundView33);
            this.container.setVisibility(mboundView1MboundView31MboundView33);
        }
        // The tabs run after this binding's own views, in left, right, center order.
        executeBindingsOn(leftTab);
        executeBindingsOn(rightTab);
        executeBindingsOn(centerTab);
    }

    @Override
    public final void setSelected(@Nullable java.lang.Boolean selected) {
        // The field is assigned before the flag is set, so the pass, which reads the field, sees
        // the new value.
        this.selected = selected;
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        // 16 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then the tabs in order. The first dirty one returns true.
        if (leftTab.hasPendingBindings()) {
            return true;
        }
        if (rightTab.hasPendingBindings()) {
            return true;
        }
        if (centerTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 16 is handled. Any other id returns false and stores nothing.
        if (16 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops bits from earlier changes, because 0x10 alone
                // already triggers every expression here.
                mDirtyFlags = 0x10L;
        }
        // The tabs are invalidated too, so a full rebind reaches the included layouts.
        leftTab.invalidateAll();
        rightTab.invalidateAll();
        centerTab.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 are the left, right and center tabs. Any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeLeftTab((ButtonBarBinding2) object, fieldId);
            case 1 :
                return onChangeRightTab((ButtonBarBinding2) object, fieldId);
            case 2 :
                return onChangeCenterTab((ButtonBarBinding2) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole included binding
    private boolean onChangeLeftTab(ButtonBarBinding2 binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies outside the 0x18 mask, so it marks the binding as pending
                    // without changing visibility.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRightTab(ButtonBarBinding2 binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies outside the 0x18 mask and only marks the binding as pending.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCenterTab(ButtonBarBinding2 binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 lies outside the 0x18 mask and only marks the binding as pending.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the three tabs observe with the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        leftTab.setLifecycleOwner(lifecycleOwner);
        rightTab.setLifecycleOwner(lifecycleOwner);
        centerTab.setLifecycleOwner(lifecycleOwner);
    }
}
