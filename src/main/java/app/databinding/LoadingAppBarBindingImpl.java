/*
 * Concrete binding that keeps the included radio group binding in step with this one.
 * invalidateAll marks this binding dirty and also invalidates the child. executeBindings clears
 * its own flags and then runs the child's pending bindings, and hasPendingBindings reports true if
 * either binding has work. A change reported for observed slot 0 sets the 1L flag, and
 * setLifecycleOwner passes the owner on so both bindings observe under the same lifecycle.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.LoadingView;

public final class LoadingAppBarBindingImpl extends LoadingAppBarBinding {
    /**
     * 1L means the included radio group binding changed, and 2L means everything was invalidated;
     * executeBindings clears both without testing either.
     */
    public long dirtyFlags;
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        includedLayouts.setIncludes(0, new String[] {"radio_group_home"}, new int[] {2}, new int[] {R.layout.radio_group_home});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.app_bar_content, 3);
        viewIdMap.put(R.id.main_content, 4);
        viewIdMap.put(R.id.loading_view, 5);
    }

    public LoadingAppBarBindingImpl(DataBindingComponent bindingComponent, View root, AppBarLayout appBarLayout, FrameLayout contentFrame, CoordinatorLayout coordinatorLayout, LoadingView loadingView, FrameLayout mainFrame, RadioGroupHomeBinding radioGroupBinding) {
        super(bindingComponent, root, appBarLayout, contentFrame, coordinatorLayout, loadingView, mainFrame, radioGroupBinding);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the child's pending bindings after this binding's own flags are cleared, so
        // invalidating only the child is enough to refresh it here.
        executeBindingsOn(this.radioGroupBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The child is checked after this binding's lock is released, so the child's lock is never
        // taken while this one is held.
        if (this.radioGroupBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.radioGroupBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n, Object o, int n2) {
        if (n != 0) {
            return false;
        }
        return onChangeRadioGroupBinding((RadioGroupHomeBinding) o, n2);
    }

    private boolean onChangeRadioGroupBinding(RadioGroupHomeBinding o, int n2) {
        if (n2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.radioGroupBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int n, @Nullable Object o) {
        return true;
    }
}
