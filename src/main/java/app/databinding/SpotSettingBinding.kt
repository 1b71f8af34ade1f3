/*
 * Binds the spot-editing screen's two buttons to a SpotEditActivity.Spot value. setSpot sets bit
 * 0x1 in mDirtyFlags and invalidateAll sets 0x2. executeBindings clears the flags under the lock
 * and, if either bit was set, points cached listeners at the current Spot and attaches them to
 * leftButton and rightButton. The left button deletes the checked spots after a confirmation, and
 * the right one opens InputActivity to add a spot through the activity's launcher.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import app.dialogs.DialogHelper
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.activity.setting.DeleteSpotDialogListener
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SpotEditActivity
import jp.co.weltalin.android.apps.transit.ui.view.MySpotListView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * Views arrive ready-made and are forwarded unchanged to SpotEditBinding; init only tags the root
 * with this binding.
 */
class SpotSettingBinding(
    component: DataBindingComponent?,
    root: View,
    leftButton: Button?,
    rightButton: Button?,
    spotListView: MySpotListView?
) : SpotEditBinding(
    component,
    root,
    leftButton,
    rightButton,
    spotListView
) {
    init {
        setRootTag(root)
    }

    /**
     * Created on the first bind with non-null data and reused, with spotItem replaced on each
     * later bind.
     */
    var addSpotClickListener: AddSpotClickListener? = null
    var deleteSpotClickListener: DeleteSpotClickListener? = null
    /**
     * Starts at 0, and init does not invalidate, so the buttons get no listeners until setSpot or
     * invalidateAll runs.
     */
    var mDirtyFlags: Long = 0

    /**
     * Bit 0x1 plus requestRebind schedules executeBindings; 3 is the id that setVariable routes
     * here.
     */
    override fun setSpot(spot: SpotEditActivity.Spot?) {
        this.mSpot = spot
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Both locals start null and there is no else branch, so a flagged bind with null data
     * detaches both buttons' listeners. Example: invalidateAll before setSpot gives flags 0x2 with
     * mSpot null, so leftButton and rightButton both end up with no listener.
     */
    public override fun executeBindings() {
        var dataDeleteSpotClickListenerJavaLangObject: DeleteSpotClickListener? = null
        var dataAddSpotClickListenerJavaLangObject: AddSpotClickListener? = null
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val data = mSpot
        if ((dirtyFlags and 0x3L).compareTo(0L) != 0) {

            if (data != null) {
                dataDeleteSpotClickListenerJavaLangObject = deleteSpotClickListener
                if (deleteSpotClickListener == null) {
                    dataDeleteSpotClickListenerJavaLangObject = DeleteSpotClickListener()
                    deleteSpotClickListener = dataDeleteSpotClickListenerJavaLangObject
                }
                dataDeleteSpotClickListenerJavaLangObject!!.spotItem = data
                dataAddSpotClickListenerJavaLangObject = addSpotClickListener
                if (addSpotClickListener == null) {
                    dataAddSpotClickListenerJavaLangObject = AddSpotClickListener()
                    addSpotClickListener = dataAddSpotClickListenerJavaLangObject
                }
                dataAddSpotClickListenerJavaLangObject!!.spotItem = data
            }
        }
        // Listeners are attached only when a flag was set, so a spurious executeBindings with zero
        // flags leaves the buttons as they were.
        if ((dirtyFlags and 0x3L).compareTo(0L) != 0) {
            leftButton.setOnClickListener(dataDeleteSpotClickListenerJavaLangObject)
            rightButton.setOnClickListener(dataAddSpotClickListenerJavaLangObject)
        }
    }

    /**
     * Any nonzero bit, including one set after the last bind, reports pending work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Assigns 0x2 rather than OR-ing, which still passes the 0x3 mask, so the next bind rewires
     * both buttons.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        super.requestRebind()
    }

    /**
     * No observable fields are tracked, so every change notification is declined.
     */
    override fun onFieldChange(
        localFieldId: Int,
        localFieldObj: Any?,
        localFieldId1: Int
    ): Boolean {
        when (localFieldId) {
            else -> return false
        }
    }

    /**
     * Only id 3 is accepted; a non-Spot value with that id throws ClassCastException at the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (3 == variableId) {
            setSpot(variable as SpotEditActivity.Spot?)
        } else {
            return false
        }
        return true
    }

    /**
     * Builds an InputActivity intent in SPOT_ONLY mode with empty starting text and the
     * hint_spot_only hint. It launches the intent through the activity's spotInputLauncher rather
     * than startActivity.
     */
    class AddSpotClickListener : View.OnClickListener {
        lateinit var spotItem: SpotEditActivity.Spot
        override fun onClick(v: View) {
            val activity = spotItem.spotEditActivity
            val type = InputActivity.PageType.SPOT_ONLY
            val hint = ResourceTimeUtils.getStringRes(R.string.hint_spot_only)
            val intent = InputActivity.IntentBuilder.createIntent(activity, "", type, null, hint, 0, false)
            activity.spotInputLauncher.launch(intent)
        }
    }

    /**
     * With no checked spots, shows an error dialog and deletes nothing. Otherwise it shows a
     * confirmation dialog whose DeleteSpotDialogListener receives the activity and 0.
     */
    class DeleteSpotClickListener : View.OnClickListener {
        lateinit var spotItem: SpotEditActivity.Spot
        override fun onClick(arg0: View) {
            val view = spotItem.spotEditActivity
            if (view.checkedSpots.isEmpty()) {
                DialogHelper.showMessageDialog(
                    view,
                    view.getString(R.string.err_msg_no_select_spot),
                    view.getString(R.string.err_msg_title_input),
                    null
                )
            } else {
                DialogHelper.showDeletingDialog(
                    view,
                    view.getString(R.string.deleting_regist),
                    DeleteSpotDialogListener(view, 0)
                )
            }
        }
    }

    /**
     * Maps view ids to binding slots 3 to 5 for this layout.
     */
    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.regist_body, 3)
            sViewsWithIds.put(R.id.spot_list, 4)
            sViewsWithIds.put(R.id.delete_btn_area, 5)
        }
    }
}
