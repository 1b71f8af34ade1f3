/*
 * Builds its binding from a root view by mapping the layout's views into a ten-slot array and
 * handing eight of them to the base class. Construction then clears the slot-0 view's tag, stores
 * this binding on the root and invalidates, so a first rebind is requested at once. After that the
 * cycle tracks a single dirty flag: no variables or observed fields feed it, and executeBindings
 * only clears the flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RailTabBinding extends MelribexTabHostBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.rail_name, 1);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.station_name, 2);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.rail_data, 3);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.target_rail_length, 4);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.ridingposition_tabhost, 5);
        sViewsWithIds.put(android.R.id.tabs, 6);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.tab_underLine, 7);
        sViewsWithIds.put(android.R.id.tabcontent, 8);
        sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.not_tabcontent, 9);
    }

    /**
     * Starts with all bits set, so the binding already reads as pending once field initialisation
     * runs after the super call; invalidateAll at the end of construction then narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public RailTabBinding(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree under root and fills an array of 10 slots, 0 to 9,
        // placing each view listed in sViewsWithIds at its slot.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private RailTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and base-parameter order differ, e.g. slot 9 is passed first; each cast
        // throws ClassCastException if the layout puts another view type at that slot.
        super(bindingComponent, root, (android.widget.FrameLayout) bindings[9]
, (android.widget.LinearLayout) bindings[3]
, (android.widget.TextView) bindings[1]
, (android.widget.TabHost) bindings[5]
, (android.widget.TextView) bindings[2]
, (android.widget.ImageView) bindings[7]
, (android.widget.FrameLayout) bindings[8]
, (android.widget.TextView) bindings[4]
);


        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // the tab widget is only type-checked, it is not kept
        android.widget.TabWidget tabWidget = (android.widget.TabWidget) bindings[6];
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        // Runs last so the first rebind is requested only after every field is in place.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
            mDirtyFlags = 0;
        }
    }
}
