/*
 * Binds a layout whose root FrameLayout contains an included radio_group_home header; mapBindings
 * fills 9 slots using both includedLayouts and viewIds, and the constructor wires the header in as
 * a contained binding. Each lifecycle call cascades to headerBinding: invalidateAll invalidates
 * it, executeBindings runs it, hasPendingBindings asks it, and setLifecycleOwner forwards the
 * owner. Header field changes with field id 0 set bit 0x1, and invalidateAll sets 0x2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

public final class SpotGettingBinding extends ListBinding2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;

    static {
        // The view in slot 1 hosts radio_group_home, whose binding occupies slot 3 of the 9-slot
        // array; that is why slot 3 is cast to RadioGroupHomeBinding below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(1,
                new String[]{"radio_group_home"},
                new int[]{3},
                new int[]{R.layout.radio_group_home});
        // Ids for slots 2 and 4 to 8; slot 0 is the root and slots 1 and 3 come from the include
        // table.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tool_bar_dummy, 2);
        viewIds.put(R.id.list_clip, 4);
        viewIds.put(R.id.spot_getting, 5);
        viewIds.put(R.id.spot_gps_getting_circle, 6);
        viewIds.put(R.id.text_connection_error, 7);
        viewIds.put(R.id.zero_match, 8);
    }

    /**
     * The root view from slot 0, held here because the base class receives only slots 1 to 8.
     */
    @NonNull
    public final FrameLayout container2;

    public SpotGettingBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
    }

    // Views are mapped once and handed to the base binding.
    private SpotGettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (DividerRecyclerView) bindings[4],
                (RelativeLayout) bindings[1],
                (RadioGroupHomeBinding) bindings[3],
                (LinearLayout) bindings[5],
                (TextView) bindings[7],
                (View) bindings[2],
                (ImageView) bindings[8]);
        this.container2 = (FrameLayout) bindings[0];
        this.container2.setTag(null);
        this.container.setTag(null);
        // Registers the header as a child binding before the first invalidateAll cascades to it.
        setContainedBinding(headerBinding);
        setRootTag(root);
        // Runs after field initializers, turning the initial -1 into 0x2 and invalidating the
        // header as well.
        invalidateAll();
    }

    public long dirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // The header's pending bindings run after this binding's flags are cleared.
        executeBindingsOn(headerBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts, so this binding is settled only when both are.
        if (headerBinding.hasPendingBindings()) return true;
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
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field id 0 is the header; any other id is ignored.
                return onChangeHeader((RadioGroupHomeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(RadioGroupHomeBinding Header, int fieldId) {
        // Only field id 0 of the header marks bit 0x1 and returns true; any other field id returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
