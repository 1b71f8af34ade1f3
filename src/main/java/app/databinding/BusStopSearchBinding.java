/*
 * Binds a bus stop search layout whose only dynamic part is an included radio_group_home header;
 * it sets no variables of its own and only tracks a dirty bit mask. Each lifecycle call is passed
 * on to headerBinding: invalidateAll invalidates it, executeBindings runs its pending bindings,
 * hasPendingBindings also asks it, and setLifecycleOwner forwards the owner to it. Header field
 * changes arrive through onFieldChange with local id 0 and set bit 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.view.custom.SectionListView;
import jp.co.weltalin.android.apps.transit.ui.view.timetable.AutoCompleteFilteringTextView;

public final class BusStopSearchBinding extends SearchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;
    /**
     * Bit 0x1 marks a header change and 0x2 a full invalidation; zero means nothing is pending,
     * and it stays zero after construction until invalidateAll or a header change sets a bit.
     */
    public long dirtyFlags;

    static {
        // One include: the view in binding slot 1 hosts radio_group_home, whose binding takes slot
        // 3 of a 10-slot array, so the size covers slots 0 to 9.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(1,
                new String[]{"radio_group_home"},
                new int[]{3},
                new int[]{R.layout.radio_group_home});
        // Maps each view's resource id to its slot; slots 0, 1 and 3 are not listed here.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tool_bar_dummy, 2);
        viewIds.put(R.id.bus_company_name, 4);
        viewIds.put(R.id.title_text, 5);
        viewIds.put(R.id.depature_bus_stop_name, 6);
        viewIds.put(R.id.arrival_bus_stop_name, 7);
        viewIds.put(R.id.section_list_view, 8);
        viewIds.put(R.id.no_match, 9);
    }

    public BusStopSearchBinding(
            DataBindingComponent bindingComponent, View root,
            AutoCompleteFilteringTextView searchView, RelativeLayout searchLocOpt,
            TextView busCompanyName, TextView titleText, RadioGroupHomeBinding headerBinding,
            SectionListView sectionListView, TextView tvNoMatch, View shadow) {
        super(bindingComponent, root,
                searchView, searchLocOpt,
                busCompanyName, titleText, headerBinding,
                sectionListView, tvNoMatch, shadow);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the header runs, so a header change reported during
            // that run sets its bit again and is not lost.
            dirtyFlags = 0L;
        }
        executeBindingsOn(headerBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and nothing is stored.
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHeader((RadioGroupHomeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeader(RadioGroupHomeBinding Header, int fieldId) {
        // Only field id 0 marks bit 0x1 and returns true; any other field id returns false and
        // leaves the flags as they are.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
