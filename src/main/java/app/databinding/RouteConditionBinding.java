/*
 * Binding for a form with start, goal and three via candidate groups, each made of a layout,
 * spinner and text view, plus two buttons, all inside a NestedScrollView root. The public
 * constructor lets mapBindings fill an eighteen-slot array from the view tree. The private
 * constructor casts the slots, passes them to the superclass, tags the root and marks the binding
 * dirty. There are no variables, so executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

public final class RouteConditionBinding extends RouteConditionBaseBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.start_cand_layout, 1);
        sViewsWithIds.put(R.id.start_cand_spinner, 2);
        sViewsWithIds.put(R.id.start_cand_text, 3);
        sViewsWithIds.put(R.id.goal_cand_layout, 4);
        sViewsWithIds.put(R.id.goal_cand_spinner, 5);
        sViewsWithIds.put(R.id.goal_cand_text, 6);
        sViewsWithIds.put(R.id.via_cand_layout, 7);
        sViewsWithIds.put(R.id.via_cand_spinner, 8);
        sViewsWithIds.put(R.id.via_cand_text, 9);
        sViewsWithIds.put(R.id.via_cand_layout2, 10);
        sViewsWithIds.put(R.id.via_cand_spinner2, 11);
        sViewsWithIds.put(R.id.via_cand_text2, 12);
        sViewsWithIds.put(R.id.via_cand_layout3, 13);
        sViewsWithIds.put(R.id.via_cand_spinner3, 14);
        sViewsWithIds.put(R.id.via_cand_text3, 15);
        sViewsWithIds.put(R.id.research_button, 16);
        sViewsWithIds.put(R.id.change_condition_button, 17);
    }

    public RouteConditionBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Eighteen slots: slot 0 is the root and slots 1 to 17 are the ids in sViewsWithIds, so
        // the count must stay one above the highest id slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private RouteConditionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. The two buttons come from slots 17 and
        // 16, and the three via groups are passed as all layouts, then all spinners, then all
        // texts.
        super(bindingComponent, root
                , (Button) bindings[17]
                , (Spinner) bindings[5]
                , (TextView) bindings[6]
                , (Button) bindings[16]
                , (Spinner) bindings[2]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[13]
                , (Spinner) bindings[8]
                , (Spinner) bindings[11]
                , (Spinner) bindings[14]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[15]);
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and ignored.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 1;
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
     * The -1 initializer is overwritten by 1 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1;
}
