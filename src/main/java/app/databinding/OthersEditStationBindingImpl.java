/*
 * Concrete binding that turns the station variable into click handling for the delete and register
 * buttons. setStation stores the value, sets bit 0x1 in dirtyFlags and requests a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under the
 * object's lock; if either bit was set, it points two reusable listener objects at the current
 * station and installs them on the buttons. The delete listener checks the adapter's selection
 * before opening a deleting dialog, and the register listener starts the activity's station
 * search.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import java.util.HashSet;

import app.dialogs.DialogHelper;
import app.transit.list.SelectableAdapter;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditStationActivity;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

public final class OthersEditStationBindingImpl extends OthersEditStationBinding  {

    /**
     * Maps five layout view ids to index slots 3 through 7, filled once in the static block below.
     */
    @Nullable
    public static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.regist_body, 3);
        viewIdMap.put(R.id.timetable_scroll_view, 4);
        viewIdMap.put(R.id.no_regist, 5);
        viewIdMap.put(R.id.regist_list, 6);
        viewIdMap.put(R.id.delete_btn_area, 7);
    }

    /**
     * Created on the first rebind that has a non-null station, then reused afterwards; later
     * rebinds change only its value field.
     */
    public RegistClickListenerImpl registListener;

    public DeleteClickListenerImpl1 deleteListener;

    /**
     * Bit 0x1 means station changed and bit 0x2 means everything must be rebound. Every read and
     * write of this field in this class happens inside synchronized(this).
     */
    public long dirtyFlags;

    public OthersEditStationBindingImpl(DataBindingComponent _bindingComponent, View _root,
        final Button deleteButton,final ImageView stationIcon,final Button registButton,
        final DividerRecyclerView registList) {
        super(_bindingComponent, _root, deleteButton, stationIcon, registButton, registList
        );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means setStation or invalidateAll has run since the last
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending 0x1 bit is replaced. The result is
            // unchanged because executeBindings tests both bits together with the mask 0x3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable field change ever triggers a rebind here. Only
        // setStation and invalidateAll do.
        return false;
    }

    @Override
    public void setStation(@Nullable OthersEditStationActivity.DetailListener station) {

        this.station = station;
        synchronized(this) {
            // The OR keeps any 0x2 bit already pending from invalidateAll.
            dirtyFlags |= 1;
        }
        // 3 is the same id that setVariable accepts for station, so observers of that property id
        // learn of the new value.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copy and clear the flags in one locked step. A setter that runs during this pass then
        // sets a fresh bit and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        OthersEditStationActivity.DetailListener station = this.station;
        DeleteClickListenerImpl1 deleteViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks = null;
        RegistClickListenerImpl registViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks = null;
        // The mask 0x3 covers both the station bit and the invalidate-all bit. For example, after
        // invalidateAll dirtyFlags is 2, and 2 & 3 = 2, so the listeners are refreshed even though
        // station itself did not change.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null station both locals stay null, so the buttons below receive null
                // listeners and clicks do nothing.
                if (station != null) {

                    // Reuse the existing listener object so repeated rebinds do not allocate; only
                    // its value is pointed at the new station.
                    deleteViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks = deleteListener;
                    if (deleteViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks == null) {
                        deleteViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks = new DeleteClickListenerImpl1();
                        deleteListener = deleteViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks;
                    }
                    deleteViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks.value = station;

                    registViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks = registListener;
                    if (registViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks == null) {
                        registViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks = new RegistClickListenerImpl();
                        registListener = registViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks;
                    }
                    registViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks.value = station;
                }
        }
        // This uses the same mask as above. The listeners are set even when they are null, which
        // removes any listener installed for an earlier station.
        if ((dirtyFlags & 0x3L) != 0) {

            this.deleteButton.setOnClickListener(deleteViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks);
            this.registButton.setOnClickListener(registViewJavaAppTransitUiActivityMelribexOthersEditStationActivityDetailListenerOnClicks);
        }
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, which is station, is known here. The cast throws ClassCastException
        // if a value of another type is passed, and any other id returns false so the caller knows
        // nothing was set.
        if (3 == variableId) {
            setStation((OthersEditStationActivity.DetailListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }



    // Listener Stub Implementations
    public static class DeleteClickListenerImpl1 implements View.OnClickListener{
        /**
         * executeBindings installs this listener only after setting value to a non-null station,
         * and onClick reads it without checking for null.
         */
        public OthersEditStationActivity.DetailListener value;
        @Override
        public void onClick(android.view.View arg0) {
            // When the adapter is null, the selection check is skipped and the deleting dialog is
            // shown directly.
            OthersEditStationActivity activity = this.value.activity;
            SelectableAdapter adapter = activity.adapter;
            if (adapter != null) {
                HashSet selectedItems = adapter.selectedItems;
                // 駅が一つも選択されていない場合は削除せずエラーを表示する
                if (selectedItems != null && selectedItems.isEmpty()) {
                    DialogHelper.showMessageDialog(activity, activity.getString(R.string.err_msg_no_select_station),
                            activity.getString(R.string.err_msg_title_input), null);
                    return;
                }
            }
            // Reached when at least one item is selected, or when the adapter or its selection set
            // is null. The dialog receives a new OthersEditStationDeleteClickListener built from
            // the activity and 0.
            DialogHelper.showDeletingDialog(activity, activity.getString(R.string.deleting_regist),
                    new jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditStationDeleteClickListener(activity, 0));
        }
    }
    public static class RegistClickListenerImpl implements View.OnClickListener{
        public OthersEditStationActivity.DetailListener value;
        @Override
        public void onClick(android.view.View arg0) {
            // The add button looks the station to register up in the station search.
            this.value.activity.startStationSearch();
        }
    }
    /* flag mapping
        flag 0 (0x1L): station
        flag 1 (0x2L): null
        flag mapping end*/
}
