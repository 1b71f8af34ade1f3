/*
 * Connects a three-button riding-position row to a click handler and turns a tap into a congestion
 * report or a confirmation dialog. Setting the handler or calling invalidateAll marks dirty bits
 * and requests a rebind. executeBindings then reuses one shared RidingPositionClickListener,
 * points it at the current handler and attaches it to the left, center and right buttons. On a tap
 * the listener works out the chosen position and compares it with the current one. It then either
 * posts the report at once or asks through DialogHelper whether to change or delete it.
 */
package app.databinding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionPosition
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity
import jp.co.weltalin.android.apps.transit.ui.view.ugc.CongestionRidingPositionBtnView
import app.dialogs.DialogHelper
import app.congestion2.BoardPositionUpdateListener
import app.congestion2.BoardPositionCancelListener
import kotlin.jvm.internal.Ref

/**
 * Receives the view array from mapBindings: indexes 1 to 4 go to the base class and index 0
 * becomes rootLayout, so this order must match the array built with sViewsWithIds.
 */
public class CongestionRidingPositionBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) : CongestionPositionBinding(bindingComponent, root, bindings[3] as View, bindings[2] as View,
        bindings[1] as View, bindings[4] as ImageView) {

    /**
     * Created on the first bind that has a non-null handler and then kept, so later rebinds only
     * swap its buttonData instead of allocating a new listener.
     */
    @JvmField
    var mClickListener: RidingPositionClickListener? = null
    /**
     * Bit 1 means the handler variable changed and bit 2 means a full invalidate; init replaces
     * this start value with 2 through invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val rootLayout: FrameLayout

    constructor(root: View, bindingComponent: DataBindingComponent?) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    init {
        // Clears the tags on the views found by mapBindings before the root is tagged with this
        // binding and the first bind is scheduled.
        this.leftButton.setTag(null)
        this.centerButton.setTag(null)
        this.rightButton.setTag(null)
        this.rootLayout = bindings[0] as FrameLayout
        this.rootLayout.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Stores the handler, sets dirty bit 1 under the lock, notifies observers of id 3 (the same id
     * setVariable accepts) and schedules executeBindings.
     */
    override fun setPositionState(positionState: CongestionRidingPositionBtnView.ClickHandler?) {
        this.mPositionState = positionState
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var listener: RidingPositionClickListener? = null
        val dirtyFlags: Long
        // Reads and clears the dirty bits in one locked step, so a setter running during the
        // rebind sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val positionState: CongestionRidingPositionBtnView.ClickHandler? = mPositionState
        // Either bit triggers the update; after invalidateAll the flags are 2, and 2 and 3 gives
        // 2, so listeners are attached even if the handler never changed.
        if (dirtyFlags and 0x3L != 0L && positionState != null) {
            val oldClickListener: RidingPositionClickListener? = mClickListener
            listener = if (oldClickListener == null) RidingPositionClickListener().also { mClickListener = it } else oldClickListener
            listener.buttonData = positionState
        }
        // With a null handler the listener stays null and all three buttons get a null click
        // listener, which drops any listener from an earlier bind.
        if (dirtyFlags and 0x3L != 0L) {
            this.leftButton.setOnClickListener(listener)
            this.centerButton.setOnClickListener(listener)
            this.rightButton.setOnClickListener(listener)
        }
    }

    public override fun hasPendingBindings(): Boolean = synchronized(this) {
        if (mDirtyFlags != 0L) true else false
    }

    public override fun invalidateAll() {
        // Assigns rather than ORs, so a pending bit 1 is dropped; executeBindings treats bit 2 the
        // same way, so no update is lost.
        synchronized(this) { mDirtyFlags = 2L; }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so field changes never cause a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, trackerId: Int): Boolean = false

    public override fun setVariable(variableId: Int, value: Any?): Boolean {
        return when (variableId) {
            3 -> {
                setPositionState(value as CongestionRidingPositionBtnView.ClickHandler?)
                true
            }
            else -> false
        }
    }
    /**
     * One instance serves all three buttons and tells them apart by view id; buttonData must be
     * set before the first click or the lateinit read throws.
     */
    class RidingPositionClickListener : View.OnClickListener {
        lateinit var buttonData: CongestionRidingPositionBtnView.ClickHandler
        override fun onClick(view: View) {
            val view1: CongestionRidingPositionBtnView = buttonData.owner
            val context: Context? = view1.context
            // Stops when the owner has no context or its icon is tagged with the off drawable.
            if (context == null || view1.binding.positionIcon.tag == R.drawable.btn_rideposition_off) return
            val position = when (view.id) {
                R.id.btn_cgm_position_front -> CongestionPosition.FRONT
                R.id.btn_cgm_position_center -> CongestionPosition.CENTER
                R.id.btn_cgm_position_back -> CongestionPosition.BACK
                else -> CongestionPosition.NON
            }
            // Tapping the already selected position clears it
            val newPosition: CongestionPosition = if (CongestionRidingPositionBtnView.getPosition(view1) === position) {
                CongestionPosition.NON
            } else {
                position
            }
            // The owner's context must be a CongestionReportActivity or the cast throws; the click
            // is ignored while that activity's binding has no report callback.
            val callback: CongestionReportActivity.BindingCallback = (context as CongestionReportActivity).mBinding.mReport
                ?: return
            val activity: CongestionReportActivity = context
            // Nothing happens while the activity is loading, not even the click log.
            if (!activity.isLoading) {
                val level = activity.getCongestionLevel()
                val currentPosition = activity.getCongestionPosition()
                // With no position reported yet the choice is posted directly; for example,
                // current NON and a tap on FRONT posts FRONT.
                val isKeep: Boolean = currentPosition === CongestionPosition.NON
                if (isKeep) {
                    activity.postCongestion(level, newPosition, isPositionAfter = isKeep)
                } else {
                    // One flag object is shared by the update and cancel listeners so both see the
                    // same delete choice; it starts true and is set false for a change.
                    val isDelete = Ref.BooleanRef()
                    isDelete.element = true
                    val dialogMessage: String
                    val dialogButtonName: String
                    // A new position of NON, reached by tapping the position the view already
                    // shows, asks to delete; any other position asks to change it.
                    if (newPosition === CongestionPosition.NON) {
                        dialogMessage =
                            activity.getString(R.string.congestion_status_pos_cancel_dialog)
                        dialogButtonName = activity.getString(R.string.congestion_btn_delete)
                    } else {
                        isDelete.element = false
                        dialogMessage =
                            activity.getString(R.string.congestion_status_pos_update_dialog)
                        dialogButtonName = activity.getString(R.string.congestion_btn_change)
                    }

                    DialogHelper.showChoiceDialog(
                        activity,
                        dialogMessage,
                        dialogButtonName,
                        activity.getString(R.string.congestion_btn_cancel),
                        BoardPositionUpdateListener(activity, level, newPosition, isDelete),
                        BoardPositionCancelListener(isDelete, activity))
                }
                // Logged with the new position's pos value after both the direct post and the
                // dialog, before the user has answered the dialog.
                activity.lifecycleHelper.logClick("vote", "boardpos", newPosition.pos)
            }
        }
    }
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Maps the button container id to index 4 of the mapBindings array, the ImageView
            // passed to the base class.
            sViewsWithIds.put(R.id.riding_position_btn, 4)
        }
    }
}
