/*
 * Binds the suggest input screen, whose root includes a separate list_item_input_lip layout held
 * as contentBinding. Every call is forwarded to that nested binding: invalidateAll invalidates it,
 * executeBindings runs its pending bindings, hasPendingBindings also asks it, and
 * setLifecycleOwner passes the owner on. The included binding is observed as local field 0, and a
 * whole-object change there sets bit 1 of mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.compose.suggest.InputSuggestAnchor;
import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView;

public final class SuggestInputBinding extends SuggestBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is set when the included binding changes and bit 2 by invalidateAll.
     */
    public long mDirtyFlags;

    static {
        // Five slots in all. At the root, slot 0, the included layout list_item_input_lip goes
        // into slot 1, and the three ids below take slots 2 to 4.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"list_item_input_lip"}, new int[]{1}, new int[]{R.layout.list_item_input_lip});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tool_bar_underline, 2);
        sparseIntArray.put(R.id.anchor_area, 3);
        sparseIntArray.put(R.id.list_view, 4);
    }

    public SuggestInputBinding(DataBindingComponent dataBindingComponent, View view, InputSuggestAnchor inputSuggestAnchor, TextPairBinding textPairBinding, SectionListView sectionListView, LinearLayout linearLayout) {
        super(dataBindingComponent, view, inputSuggestAnchor, textPairBinding, sectionListView, linearLayout);
    }

    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The nested binding runs its own pending bindings after this binding's flags are cleared.
        ViewDataBinding.executeBindingsOn(this.contentBinding);
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true on the outer flag first; the nested binding is asked outside the lock.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.contentBinding.hasPendingBindings();
    }

    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The included binding is invalidated too, so a full rebind also refreshes its views.
        this.contentBinding.invalidateAll();
        requestRebind();
    }

    public final boolean onFieldChange(int i, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed. Any other id returns false.
        if (i != 0) {
            return false;
        }
        TextPairBinding textPairBinding = (TextPairBinding) object;
        // Only a change of the whole included binding marks this one dirty
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Passing the owner on lets the included layout observe lifecycle-aware data with the same
     * owner.
     */
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Every variable id is reported as accepted, but none is stored.
     */
    public final boolean setVariable(int i, @Nullable Object variable) {
        return true;
    }
}
