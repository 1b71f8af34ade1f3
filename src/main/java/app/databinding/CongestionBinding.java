/*
 * Binds a congestion screen layout whose only bound work is delegating to an included
 * radio_group_home binding. The constructor resolves the layout's views into ten slots, passes
 * most of them to the superclass and makes this binding the container of the included one.
 * mDirtyFlags holds bit 0x2 for a full rebind and bit 0x1 for a change reported by the included
 * binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act
 * on the included binding, so the two stay in step.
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
import jp.co.weltalin.android.apps.transit.ui.view.melribex.CongestionContentView;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.DateTabView;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.DirectionView;

public final class CongestionBinding extends MelriBexBinding  {

    public CongestionBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Slot 0 is the root FrameLayout, slot 2 the included binding placed by sIncludes, and
        // slots 3 to 9 the views matched by id in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CongestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[3], (DirectionView) bindings[4],
                (RelativeLayout) bindings[1], (RelativeLayout) bindings[8], (RelativeLayout) bindings[9],
                (RadioGroupHomeBinding) bindings[2], (TextView) bindings[7], (CongestionContentView) bindings[6],
                (DateTabView) bindings[5]);
        this.radioGroupLayout.setTag(null);
        // Makes this binding the container of the included radio group binding.
        setContainedBinding(this.radioGroupHome);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view; invalidateAll runs last because it reads
        // radioGroupHome, which the super call has just set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with the full-rebind bit 0x2, dropping any 0x1 bit, invalidates the
     * included binding too, then schedules a rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        radioGroupHome.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if this binding's flags or the included binding's are non-zero; the lock
     * is released before the child is asked.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (radioGroupHome.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Holds no variables: every id is answered with true and nothing is stored.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        radioGroupHome.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Clears all flags, then runs the included binding's pending bindings at once; nothing is
     * written to this binding's own views.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(radioGroupHome);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRadioGroupHome((RadioGroupHomeBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A field id 0 change on the included binding sets dirty bit 0x1 and returns true; any other
     * field id returns false.
     */
    private boolean onChangeRadioGroupHome(RadioGroupHomeBinding RadioGroupHome, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots match the mapBindings size; the view in slot 1 hosts the radio_group_home
        // include, which is bound into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"radio_group_home"},
            new int[] {2},
            new int[] {R.layout.radio_group_home});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_layout, 3);
        sViewsWithIds.put(R.id.congestion_direction_view, 4);
        sViewsWithIds.put(R.id.list_week, 5);
        sViewsWithIds.put(R.id.event_content, 6);
        sViewsWithIds.put(R.id.congestion_update_time, 7);
        sViewsWithIds.put(R.id.congestion_img_error, 8);
        sViewsWithIds.put(R.id.congestion_loading, 9);
    }

    /**
     * The -1 start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout rootLayout;
}
