/*
 * Wires the two buttons of the rail edit screen to an OthersEditRailActivity through the
 * RailEditCallbacks held in railItem. setRail, or setVariable with id 3, stores the callbacks,
 * sets bit 1 of mDirtyFlags and schedules a rebind. executeBindings then points the two cached
 * nested listeners at those callbacks and installs them on cancelButton and saveButton. The delete
 * listener checks the adapter's selection before asking for confirmation, and the add listener
 * opens the category screen for a result.
 */
package app.databinding;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import java.util.HashSet;

import app.dialogs.DialogHelper;
import app.transit.list.SelectableAdapter;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.MelribexAllCategory;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditRailActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditRailDeleteClickListener;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

public final class RegistRailBinding extends RailEditBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first bind that has callbacks and then reused; only its callbacks field is
     * replaced.
     */
    public AddCategoryListener addCategoryListener;
    public DeleteClickListener deleteListener;
    /**
     * Bit 1 is set by setRail and bit 2 by invalidateAll. executeBindings acts when either bit is
     * set.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.regist_body, 3);
        sparseIntArray.put(R.id.description, 4);
        sparseIntArray.put(R.id.timetable_scroll_view, 5);
        sparseIntArray.put(R.id.no_regist, 6);
        sparseIntArray.put(R.id.regist_list, 7);
        sparseIntArray.put(R.id.delete_btn_area, 8);
    }

    public RegistRailBinding(DataBindingComponent dataBindingComponent, View view, Button button, Button button2, DividerRecyclerView dividerRecyclerView) {
        super(dataBindingComponent, view, button, button2, dividerRecyclerView);
        // The root view is tagged with this binding before the first invalidation is scheduled.
        setRootTag(view);
        // Invalidating here makes the first executeBindings reach the listener block even if no
        // rail was ever supplied; in that case both buttons get null listeners.
        invalidateAll();
    }

    public final void executeBindings() {
        long dirtyFlags;
        AddCategoryListener addCategoryListener2;
        DeleteClickListener deleteClickListener;
        synchronized (this) {
            // Flags are read and cleared under the lock. A setRail arriving during this pass sets
            // fresh bits, and the next pass picks them up.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OthersEditRailActivity.RailEditCallbacks railEditCallbacks = this.railItem;
        // Masks both known bits. After invalidateAll the flags are 2 and 2 & 3 = 2; after setRail
        // alone they are 1 and 1 & 3 = 1. Both give a nonzero result.
        long changedFlags = dirtyFlags & 3;
        // Without callbacks both listeners stay null, so the buttons below lose any earlier click
        // handler.
        if (changedFlags == 0 || railEditCallbacks == null) {
            deleteClickListener = null;
            addCategoryListener2 = null;
        } else {
            AddCategoryListener addCategoryListener3 = this.addCategoryListener;
            if (addCategoryListener3 == null) {
                addCategoryListener3 = new AddCategoryListener();
                this.addCategoryListener = addCategoryListener3;
            }
            // The cached listener is retargeted instead of replaced, so each binding keeps one
            // instance across rebinds.
            addCategoryListener3.callbacks = railEditCallbacks;
            DeleteClickListener deleteClickListener2 = this.deleteListener;
            if (deleteClickListener2 == null) {
                deleteClickListener2 = new DeleteClickListener();
                this.deleteListener = deleteClickListener2;
            }
            deleteClickListener2.callbacks = railEditCallbacks;
            deleteClickListener = deleteClickListener2;
            addCategoryListener2 = addCategoryListener3;
        }
        // Buttons are only touched when a relevant bit was set, so an empty pass leaves the
        // current listeners in place.
        if (changedFlags != 0) {
            // cancelButton gets the delete action and saveButton gets the add action.
            this.cancelButton.setOnClickListener(deleteClickListener);
            this.saveButton.setOnClickListener(addCategoryListener2);
        }
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    public final boolean setVariable(int i, @Nullable Object variable) {
        // Only id 3 is handled; any other id returns false and leaves railItem unchanged.
        if (3 != i) {
            return false;
        }
        setRail((OthersEditRailActivity.RailEditCallbacks) variable);
        return true;
    }

    public final void setRail(@Nullable OthersEditRailActivity.RailEditCallbacks railEditCallbacks) {
        this.railItem = railEditCallbacks;
        synchronized (this) {
            // Sets the variable bit without clearing bit 2, so a pending full invalidation still
            // takes effect.
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of property 3, the same id setVariable accepts, before scheduling the
        // rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * callbacks must be non-null when a click arrives; executeBindings assigns it before
     * installing this listener.
     */
    public static final class DeleteClickListener implements View.OnClickListener {

        public OthersEditRailActivity.RailEditCallbacks callbacks;

        public final void onClick(View view) {
            OthersEditRailActivity othersEditRailActivity = this.callbacks.activity;
            SelectableAdapter selectableAdapter = othersEditRailActivity.adapter;
            // If the adapter or its selection set is null, the emptiness check is skipped and the
            // delete confirmation appears.
            if (selectableAdapter != null) {
                HashSet set = selectableAdapter.selectedItems;
                // Nothing selected: show an error instead of deleting
                if (set != null && set.isEmpty()) {
                    DialogHelper.showMessageDialog(othersEditRailActivity, othersEditRailActivity.getString(R.string.err_msg_no_select_rail), othersEditRailActivity.getString(R.string.err_msg_title_input), null);
                    return;
                }
            }
            // Only shows a confirmation dialog. The deletion itself happens in
            // OthersEditRailDeleteClickListener, built for the activity.
            DialogHelper.showDeletingDialog(othersEditRailActivity, othersEditRailActivity.getString(R.string.deleting_regist), new OthersEditRailDeleteClickListener(othersEditRailActivity));
        }
    }

    public static final class AddCategoryListener implements View.OnClickListener {

        public OthersEditRailActivity.RailEditCallbacks callbacks;

        /**
         * Like the delete listener, this relies on callbacks having been assigned by
         * executeBindings.
         */
        public final void onClick(View view) {
            OthersEditRailActivity othersEditRailActivity = this.callbacks.activity;
            Intent intent = new Intent(othersEditRailActivity, MelribexAllCategory.class);
            // Adds a true boolean extra under the key read from key_melribex_regist.
            intent.putExtra(othersEditRailActivity.getString(R.string.key_melribex_regist), true);
            // The request code comes from an integer resource, so the activity's result handling
            // has to match the same resource.
            othersEditRailActivity.startActivityForResult(intent, othersEditRailActivity.getResources().getInteger(R.integer.req_code_for_melribex_allcategory));
        }
    }
}
