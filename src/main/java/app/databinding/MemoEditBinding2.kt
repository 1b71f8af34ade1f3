/*
 * Binds a MemoEditActivity.BindingCallback to a memo edit layout and routes save button clicks
 * through one reused MemoEditClickListener. setMemo or setVariable stores the callback, sets bit 1
 * of dirtyFlags and requests a rebind. invalidateAll sets the flags to 2 and also requests a
 * rebind. executeBindings then takes and clears the flags under the lock and attaches the
 * listener. On click, the listener uses memoType, the edit-mode selection and the alarm flags to
 * choose between a choice dialog, an error message, an alarm warning or the activity's confirm
 * dialog.
 */
package app.databinding

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.MemoDeleteClickListener
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditNoOpClickListener
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class MemoEditBinding2(component: DataBindingComponent?, view: View, saveButton: Button,
        memoContainer: LinearLayout,
        colorFrame: FrameLayout,
        memoText: TextView,
        buttonContainer: LinearLayout
) : MemoEditBinding(component, view, saveButton, memoContainer, colorFrame, memoText, buttonContainer) {

    /**
     * Bit 1 marks a new memo and bit 2 a full invalidate; executeBindings acts on either (mask
     * 0x3), and any nonzero value counts as pending. It is only touched inside synchronized(this).
     */
    @JvmField
    var dirtyFlags: Long = 0L

    companion object {
        @JvmField
        val VIEW_ID_MAP: SparseIntArray = SparseIntArray()

        init {
            VIEW_ID_MAP.put(R.id.memo_list_content, 2)
            VIEW_ID_MAP.put(R.id.message_area, 3)
            VIEW_ID_MAP.put(com.mapbox.maps.R.id.message, 4)
            VIEW_ID_MAP.put(R.id.delete_btn_area, 5)
        }
    }

    /**
     * Created on the first rebind that has a memo, then reused; later rebinds only swap its
     * handler.
     */
    @JvmField
    var clickListener: MemoEditClickListener? = null

    /**
     * invalidateAll leaves dirtyFlags at 2, so the first binding pass sets the save button's
     * listener even if setMemo is never called.
     */
    init {
        setRootTag(view)
        invalidateAll()
    }

    /**
     * The callback is stored before the flag is raised so the scheduled rebind reads it; 3 is the
     * same id setVariable accepts.
     */
    override fun setMemo(memo: MemoEditActivity.BindingCallback?) {

        this.mMemo = memo
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        super.notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Copying and zeroing the flags in one locked step means a setMemo that arrives during binding
     * sets a fresh bit and schedules another pass instead of being lost.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val memo = this.mMemo
        var memoEditClickListener: MemoEditClickListener? = null
        if ((dirtyFlags and 0x3L) != 0L) {
            // With a null memo the local stays null, so the save button's click listener is
            // cleared, while the cached clickListener keeps its old handler.
            if (memo != null) {
                memoEditClickListener = this.clickListener
                if (memoEditClickListener == null) {
                    memoEditClickListener = MemoEditClickListener()
                    this.clickListener = memoEditClickListener
                }
                memoEditClickListener.handler = memo
            }
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            this.saveButton.setOnClickListener(memoEditClickListener)
        }

    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Only id 3 is handled and returns true; other ids return false. A value of another type fails
     * the cast with ClassCastException.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (3 == variableId) {
            setMemo(variable as MemoEditActivity.BindingCallback?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }

    class MemoEditClickListener : View.OnClickListener {
        @JvmField
        var handler: MemoEditActivity.BindingCallback? = null

        override fun onClick(view: View) {
            val activity = handler!!.activity
            // memoType 4 skips all selection checks and, unless the activity is finishing, shows a
            // choice dialog whose positive action is a MemoDeleteClickListener built with false.
            if (activity.memoType == 4) {
                if (!activity.isFinishing) {
                    DialogHelper.showChoiceDialog(activity, activity.getString(R.string.timetable_memo_organize_message),
                            activity.getString(R.string.timetable_memo_organize_button),
                            activity.getString(R.string.button_cancel), MemoDeleteClickListener(activity, false, activity),
                            MemoEditNoOpClickListener())
                }
            } else {
                val fragment = activity.viewFragment
                // selectedItems is null outside edit mode or when the fragment has no adapter;
                // null and empty selections both show the same no-selection message with the
                // subtitle.
                val selectedItems = if (fragment.editMode) fragment.adapter?.selectedItems else null
                if (selectedItems == null) {
                    DialogHelper.showMessageDialog(activity,
                            ResourceTimeUtils.getFormattedString(R.string.err_msg_no_select_search_memo,
                                    fragment.subtitle),
                            activity.getString(R.string.err_msg_title_input), null)
                } else if (selectedItems.size < 1) {
                    DialogHelper.showMessageDialog(activity,
                            ResourceTimeUtils.getFormattedString(R.string.err_msg_no_select_search_memo,
                                    activity.viewFragment.subtitle),
                            activity.getString(R.string.err_msg_title_input), null)
                } else {
                    // Selected memos with an alarm get a warning before deletion
                    if (activity.memoType == 0 && selectedItems.any { (it as Bundle).getBoolean("is_alarm") }) {
                        // Example: memoType 0 with a selected Bundle whose is_alarm is true shows
                        // this warning; isDefaultList, true only for listType 0, goes to the
                        // delete listener.
                        val isDefaultList = activity.listType == 0
                        if (activity.isFinishing) {
                            return
                        }
                        val builder = CustomTitleDialogBuilder(activity)
                        builder.setTitleText(activity.getString(R.string.deleting_regist))
                        builder.setMessageText(activity.getString(R.string.route_memo_alarm_warning))
                        builder.setNegativeButton(activity.getString(R.string.deleting_dialog_button_cancel),
                                MemoEditNoOpClickListener())
                                .setPositiveButton(activity.getString(R.string.deleting_dialog_button_ok),
                                        MemoDeleteClickListener(activity, isDefaultList, activity))
                                .show()
                        // Returning here keeps the confirm dialog below from also opening.
                        return
                    }
                    // Reached with at least one selected item and no alarm warning shown; listType
                    // 0 passes true to showConfirmDialog, any other value passes false.
                    if (activity.listType != 0) {
                        val message = activity.getString(R.string.deleting_regist)
                        activity.showConfirmDialog(message, false)
                    } else {
                        val message = activity.getString(R.string.deleting_regist)
                        activity.showConfirmDialog(message, true)
                    }
                }
            }
        }
    }

}
