/*
 * Binding for a screen with a toolbar, tab strip, pager and suggestion list, built by letting the
 * library scan the inflated view tree. The public constructor collects the views into a six-slot
 * array. The private constructor casts each slot to its view type, hands the views to the
 * superclass, tags the root and marks everything dirty. There are no variables or observed fields,
 * so later rebinds only clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.custom.CustomViewPager;
import jp.co.weltalin.android.apps.transit.ui.view.input.InputSuggestView;

public final class InputTabBinding extends InputSuggestTabsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.tab_list, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.suggest_list, 5);
    }

    public InputTabBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Six slots: slot 0 receives the root layout and slots 1 to 5 receive the views listed in
        // sViewsWithIds. The null means the layout has no included bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private InputTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 5 goes first.
        super(bindingComponent, root
                , (InputSuggestView) bindings[5]
                , (TabLayout) bindings[4]
                , (LinearLayout) bindings[2]
                , (Toolbar) bindings[1]
                , (CustomViewPager) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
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
                mDirtyFlags = 0x1L;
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The -1 initializer runs before the constructor body, where invalidateAll overwrites it with
     * 1. Either value makes hasPendingBindings true until the first executeBindings.
     */
    public long mDirtyFlags = -1;
}
