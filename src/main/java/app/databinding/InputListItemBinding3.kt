/*
 * Binds a check handler to a list item's checkbox. setItem or invalidateAll set dirty bits and
 * request a rebind. executeBindings reuses one cached CheckedChangeListener, gives it the current
 * handler and installs it on the checkbox. The listener keeps the handler in viewData.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.media.R
import jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemView

/**
 * Child views arrive as arguments and are handed to InputListItemBinding2 in the same order.
 */
public class InputListItemBinding3(
    bindingComponent: DataBindingComponent?,
    root: View,
    checkBox: CheckBox,
    itemText: TextView,
    itemTextLine: TextView,
    text: TextView,
    icon: ImageView,
    infoLayout: LinearLayout,
    errorLayout: LinearLayout,
    errMsg: TextView,
    errMsgConnect: TextView
) : InputListItemBinding2(bindingComponent, root, checkBox, itemText, itemTextLine, text, icon,
        infoLayout, errorLayout, errMsg, errMsgConnect) {

    @JvmField
    var mCheckedListener: CheckedChangeListener? = null
    /**
     * Bit 1 marks a new item handler and bit 2 a full invalidate; setItem ORs in bit 1 while
     * invalidateAll assigns 2.
     */
    @JvmField
    var mDirtyFlags: Long = 0L

    override fun setItem(item: InputListItemView.CheckHandler?) {
        this.mItem = item
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var listener: CheckedChangeListener? = null
        val dirtyFlags: Long
        // Reads and clears the bits together under the lock, so a setter that runs during the
        // rebind triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item: InputListItemView.CheckHandler? = mItem
        // A rebind happens for either bit; after invalidateAll the flags are 2, and 2 and 3 is 2,
        // so the listener is installed.
        if (dirtyFlags and 0x3L != 0L && item != null) {
            val oldCheckedListener: CheckedChangeListener? = mCheckedListener
            listener = if (oldCheckedListener == null) CheckedChangeListener().also { mCheckedListener = it } else oldCheckedListener
            listener.viewData = item
        }
        if (dirtyFlags and 0x3L != 0L) {
            // Passing null as the last argument attaches no two-way binding listener, only the
            // check-change listener, which is null when no handler is set.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, listener, null)
        }
    }

    public override fun hasPendingBindings(): Boolean = synchronized(this) {
        if (mDirtyFlags != 0L) true else false
    }

    public override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 2L; }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, obj: Any?, trackerId: Int): Boolean = false

    public override fun setVariable(variableId: Int, value: Any?): Boolean {
        return when (variableId) {
            3 -> {
                setItem(value as InputListItemView.CheckHandler?)
                true
            }
            else -> false
        }
    }
    /**
     * Kept in mCheckedListener and reused across rebinds, with only viewData replaced each time.
     */
    class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
        lateinit var viewData: InputListItemView.CheckHandler
        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            // Check state changes are not acted upon.
        }
    }
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Maps view ids to indexes 2 to 10 of the layout's binding array.
         */
        init {
            sViewsWithIds.put(R.id.icon, 2)
            sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.item_text, 3)
            sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.item_text_line, 4)
            sViewsWithIds.put(R.id.text, 5)
            sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.new_badge, 6)
            sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.subtext, 7)
            sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.distance_text, 8)
            sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.err_msg, 9)
            sViewsWithIds.put(jp.co.weltalin.android.apps.transit.R.id.err_msg_connect, 10)
        }
    }
}
