/*
 * Binds a ticket card laid out in a ConstraintLayout and drives one value, expanded, which shows
 * or hides the divider. The public constructor maps the inflated root into 24 slots, hands the
 * typed views to FlexboxBaseBinding and schedules a first full bind. setVariable or setExpanded
 * set dirty bit 0x1 and request a rebind, invalidateAll sets 0x2, and executeBindings takes and
 * clears the flags, then updates the divider whenever either bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import jp.co.weltalin.android.apps.transit.R;

public final class TicketBindingImpl extends app.databinding.FlexboxBaseBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any bind.
     */
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.begin_guideline, 2);
        sViewsWithIds.put(R.id.top_guideline, 3);
        sViewsWithIds.put(R.id.end_guideline, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.sales_period, 6);
        sViewsWithIds.put(R.id.ticket_categories, 7);
        sViewsWithIds.put(R.id.flag_adult, 8);
        sViewsWithIds.put(R.id.price, 9);
        sViewsWithIds.put(R.id.flag_child, 10);
        sViewsWithIds.put(R.id.price_child, 11);
        sViewsWithIds.put(R.id.flag_start_barrier, 12);
        sViewsWithIds.put(R.id.barrier_description_top, 13);
        sViewsWithIds.put(R.id.note, 14);
        sViewsWithIds.put(R.id.free_pass_items, 15);
        sViewsWithIds.put(R.id.free_pass_image, 16);
        sViewsWithIds.put(R.id.pr_text_with_image, 17);
        sViewsWithIds.put(R.id.pr_image_group, 18);
        sViewsWithIds.put(R.id.free_pass_text_link, 19);
        sViewsWithIds.put(R.id.pr_text_with_text, 20);
        sViewsWithIds.put(R.id.pr_text_group, 21);
        sViewsWithIds.put(R.id.bottom_barrier, 22);
        sViewsWithIds.put(R.id.bottom_margin, 23);
    }

    public TicketBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Finds views for 24 slots, 0 through 23, using sViewsWithIds for ids; no included layouts
        // are passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type the base class expects; slot 1 becomes the divider and
     * slot 0 is the root ConstraintLayout.
     */
    private TicketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Space) bindings[23]
            , (View) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (ImageView) bindings[16]
            , (RecyclerView) bindings[15]
            , (TextView) bindings[19]
            , (TextView) bindings[5]
            , (TextView) bindings[14]
            , (Group) bindings[18]
            , (Group) bindings[21]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[6]
            , (FlexboxLayout) bindings[7]
            );
        // The divider and root tags are cleared after mapping, and setRootTag then attaches this
        // binding to the root.
        this.divider.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Forces a first pass that applies the current expanded state, null by default, which
        // hides the divider.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        super.requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 17 is the expanded variable's id; any other id returns false. A non-Boolean value makes
        // the cast throw ClassCastException.
        if (17 == variableId) {
            setExpanded((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setExpanded(@Nullable Boolean Expanded) {
        this.expanded = Expanded;
        synchronized(this) {
            // Bit 0x1 records that expanded changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets them again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int devider_visibleGone = 0;
        Boolean expanded = this.expanded;
        boolean expandedGetValue = false;

        // 0x3 covers both a changed expanded value and a full invalidation; for example after
        // setExpanded(TRUE) the flags are 0x1, so this branch runs.
        if ((dirtyFlags & 0x3L) != 0) {
                // read expanded.getValue()
                expandedGetValue = ViewDataBinding.safeUnbox(expanded);
            // Above, safeUnbox turns a null expanded into false. Bit 0x8 records the true branch
            // and 0x4 the false one; neither is read later in this method.
            if((dirtyFlags & 0x3L) != 0) {
                if(expandedGetValue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read expanded.getValue() ? View.VISIBLE : View.GONE
                devider_visibleGone = ((expandedGetValue) ? (View.VISIBLE) : (View.GONE));
        }
        // With expanded TRUE the divider becomes VISIBLE; with false or null it becomes GONE. When
        // neither bit was set, the divider is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            this.divider.setVisibility(devider_visibleGone);
        }
    }
}
