/*
 * Binds the timetable layout: the public constructor scans the tree into a 4-slot array, and the
 * private one passes slots 2, 3 and 1 as loading view, list and note to HorizontalLoadingBinding,
 * clears the root's layout tag, tags the root with this binding and calls invalidateAll. No
 * variables or expressions exist, so executeBindings only clears the flags. The flags start at -1,
 * invalidateAll writes 0x1, and either way a pass stays pending until executeBindings runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public final class TimetableBindingImpl extends HorizontalLoadingBinding  {

    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    
    /**
     * -1 has every bit set, so the binding counts as dirty before its first pass.
     */
    public long dirtyFlags = -1L;

    // View ids mapped to their binding indexes
    static {
        viewIndexes.put(R.id.timetable_note, 1);
        viewIndexes.put(R.id.horizontal_loading, 2);
        viewIndexes.put(R.id.timetable_list_view, 3);
    }

    public TimetableBindingImpl(@NonNull View rootView, @Nullable DataBindingComponent component) {
        // Size 4 covers slot 0 for the root plus the three ids in the static table.
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 4, null, viewIndexes));
    }

    private TimetableBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Slots come from the static table: horizontal_loading is 2, timetable_list_view 3 and
        // timetable_note 1, reordered here to the superclass parameter order.
        super(component, rootView, (jp.co.weltalin.android.apps.transit.ui.view.HorizontalLoadingView) bindings[2], (android.widget.ListView) bindings[3], (android.widget.TextView) bindings[1]);
        
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(rootView);
        
        // Replaces the initial -1 with 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
