/*
 * Binds a list screen made of a header included from the radio_group_home layout, the
 * tool_bar_dummy view and a list view, and keeps the included header's binding in step with its
 * own. The public constructor maps five slots using sIncludes and sViewsWithIds, and the private
 * one registers the header as a contained binding and calls invalidateAll. invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each act on this binding and then on
 * the header. A change reported for local field 0 sets bit 1 in mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.MySpotListView;

public final class MySpotListBinding2 extends MySpotListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"radio_group_home"}, new int[]{3}, new int[]{R.layout.radio_group_home});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tool_bar_dummy, 2);
        sViewsWithIds.put(R.id.list_clip, 4);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object variable) {
        return true;
    }

    public MySpotListBinding2(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    // Receives the views mapped from the layout once by the public constructor.
    private MySpotListBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 4 is the list view, slot 3 the header binding created for the include, and slot 2
        // the tool_bar_dummy view.
        super(dataBindingComponent, view, (MySpotListView) bindings[4], (RadioGroupHomeBinding) bindings[3], (View) bindings[2]);
        // Replaced by invalidateAll at the end of this constructor.
        this.mDirtyFlags = -1;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        ((RelativeLayout) bindings[1]).setTag(null);
        // Links the header to this binding as its parent.
        setContainedBinding(this.header);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation; bit 1 is the one onChangeHeader sets.
            this.mDirtyFlags = 2;
        }
        // The header is invalidated too, so a full rebind reaches the included views.
        this.header.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released: pending work in the header counts even when this
        // binding's own flags are 0.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs the header's pending bindings after this binding's flags are cleared; it has no
        // bound expressions of its own.
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes the same lifecycle owner as this binding.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object object, int fieldId) {
        // Local field 0 is the only tracked field, and its object is handed to onChangeHeader as
        // the header binding.
        if (i != 0) {
            return false;
        }
        return onChangeHeader((RadioGroupHomeBinding) object, fieldId);
    }

    private boolean onChangeHeader(RadioGroupHomeBinding radioGroupHomeBinding, int i) {
        // Only field id 0, the whole-object change id, marks this binding dirty; for example
        // fieldId 0 turns mDirtyFlags 0 into 1 and returns true, while any other id returns false.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}
