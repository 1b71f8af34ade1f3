/*
 * Builds the congestion report binding: the public constructor scans the view tree with
 * mapBindings, and the private one casts each array slot to its view type and hands them to
 * CongestionReportBinding. The one variable is the report callback, set through setReport or
 * setVariable with id 3 and kept in mReport; executeBindings does not read it and only clears the
 * flags. The field starts at -1 and invalidateAll writes 0x2, so a pass stays pending from
 * construction until the first executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public final class CongestionReportBindingImpl extends CongestionReportBinding  {

    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    
    /**
     * -1 has every bit set, so the binding counts as fully dirty before its first pass.
     */
    public long dirtyFlags = -1L;

    // View ids mapped to their binding indexes
    static {
        viewIndexes.put(R.id.rail_icon, 1);
        viewIndexes.put(R.id.rail_name, 2);
        viewIndexes.put(R.id.direction, 3);
        viewIndexes.put(R.id.station_name, 4);
        viewIndexes.put(R.id.dep_time, 5);
        viewIndexes.put(R.id.kind_and_destination, 6);
        viewIndexes.put(R.id.status, 7);
        viewIndexes.put(R.id.post_btn, 8);
        viewIndexes.put(R.id.position_btn, 9);
        viewIndexes.put(R.id.current_time, 10);
        viewIndexes.put(R.id.pager, 11);
        viewIndexes.put(R.id.tab, 12);
    }

    public CongestionReportBindingImpl(@NonNull View rootView, @Nullable DataBindingComponent component) {
        // mapBindings fills a 13-slot array: slot 0 is the root and slots 1 to 12 are the views
        // whose ids appear in viewIndexes, for example R.id.pager lands in slot 11.
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 13, null, viewIndexes));
    }

    private CongestionReportBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order: slot 10
        // (current_time) goes first and slot 12 (tab) last, so changing a slot number means
        // updating both the static table and this cast list.
        super(component, rootView, (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6], (jp.co.weltalin.android.apps.transit.ui.view.custom.WrapContentHeightViewPager) bindings[11], (jp.co.weltalin.android.apps.transit.ui.view.ugc.CongestionRidingPositionBtnView) bindings[9], (jp.co.weltalin.android.apps.transit.ui.view.ugc.CongestionPostBtnView) bindings[8], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[7], (com.google.android.material.tabs.TabLayout) bindings[12]);
        
        
        ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
        
        // Tags the root with this binding so it can be found from the view later; the setTag(null)
        // above removes the layout tag that mapBindings has already read.
        setRootTag(rootView);
        
        // Leaves a pass pending, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is written here while the other bindings use 0x1; hasPendingBindings
                // only checks for any nonzero value.
                dirtyFlags = 0x2L;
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
        // Id 3 is the only variable this binding accepts; any other id leaves mReport alone and
        // returns false. A value of another type throws ClassCastException on the cast.
        if (3 == variableId) {
            this.mReport = (jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity.BindingCallback) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setReport(@Nullable jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity.BindingCallback Report) {
        
        
        
        // Stores the callback without marking anything dirty or requesting a rebind, because no
        // expression in executeBindings reads it.
        this.mReport = Report;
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
