/*
 * Binding for a layout that includes a radio group layout, which has its own child binding.
 * Construction maps eleven slots, links the child binding in as a contained binding and marks
 * everything dirty. The child is kept in step with this binding: invalidation, pending checks,
 * rebind passes and the lifecycle owner all pass through to it. A change the child reports sets
 * this binding's own dirty bit through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.CgmView;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.JreListView;

public final class MelriBexBinding3 extends MelriBexBinding2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // the view at index 1 hosts the included radio_group_home layout as binding 2
        sIncludes.setIncludes(1
            , new String[] {"radio_group_home"}
            , new int[] {2}
            , new int[] {R.layout.radio_group_home});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_layout, 3);
        sViewsWithIds.put(R.id.melribex_list, 4);
        sViewsWithIds.put(R.id.line_cgm, 5);
        sViewsWithIds.put(R.id.rail_info_update_time, 6);
        sViewsWithIds.put(R.id.jre_list_view, 7);
        sViewsWithIds.put(R.id.layout_realtime, 8);
        sViewsWithIds.put(R.id.rail_img_error, 9);
        sViewsWithIds.put(R.id.rail_loading, 10);
    }
    @NonNull
    public final FrameLayout rootLayout;

    public MelriBexBinding3(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Passing sIncludes lets mapBindings create the included layout's binding and store it in
        // slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MelriBexBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. Slot 2 holds the child binding, not a
        // view, hence the RadioGroupHomeBinding cast.
        super(bindingComponent, root
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (JreListView) bindings[7]
                , (LinearLayout) bindings[8]
                , (CgmView) bindings[5]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[10]
                , (RadioGroupHomeBinding) bindings[2]);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        ((RelativeLayout) bindings[1]).setTag(null);
        // Links the child binding to this one so the child's rebind requests are carried out
        // through this binding. radioGroupBinding is dereferenced here, so it must already be set.
        setContainedBinding(radioGroupBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Bit 1 (0x2) marks a full rebind, and the child is invalidated as well so both
                // rebind together.
                mDirtyFlags = 0x2L;
        }
        radioGroupBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts as pending for this binding.
        if (radioGroupBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included radio group binding, and no other local field is handled.
        switch (localFieldId) {
            case 0 :
                return onChangeRadioGroupBinding((RadioGroupHomeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRadioGroupBinding(RadioGroupHomeBinding binding, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of the whole included binding
            case 0: {
                synchronized(this) {
                        // Bit 0 records that the child binding changed, and returning true tells
                        // the library a rebind is needed.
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
        // Runs the child's pending bindings within this binding's pass.
        executeBindingsOn(radioGroupBinding);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the child uses the same lifecycle owner as this binding.
        radioGroupBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The initializer is replaced by 0x2 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
}
