/*
 * Binds an image list item so that its label opens a login prompt and its action button opens
 * registration. setImageItem or invalidateAll set dirty bits and request a rebind. executeBindings
 * then reuses two cached listeners, points both at the current handler and attaches them. Each
 * listener uses the handler's owner view to reach the Activity it starts its flow from.
 */
package app.databinding

import android.app.Activity
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemImageView
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

/**
 * Takes its child views as arguments and passes them unchanged, in the same order, to
 * InputListItemBinding.
 */
public class InputImageItemBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    labelText: TextView,
    iconImage: ImageView,
    leftLayout: LinearLayout,
    arrowImage: ImageView,
    middleLayout: LinearLayout,
    bottomLayout: LinearLayout,
    actionButton: Button,
    contentLayout: LinearLayout
) : InputListItemBinding(bindingComponent, root, labelText, iconImage, leftLayout, arrowImage,
        middleLayout, bottomLayout, actionButton, contentLayout) {

    @JvmField
    var mNoLoginListener: NoLoginClickListener? = null
    @JvmField
    var mLoginListener: LoginClickListener? = null
    /**
     * Bit 1 marks a new handler and bit 2 a full invalidate; starting at 0, hasPendingBindings
     * reports false until one of them is set.
     */
    @JvmField
    var mDirtyFlags: Long = 0L

    override fun setImageItem(imageItem: InputListItemImageView.ClickHandler?) {
        this.mImageItem = imageItem
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var listener: NoLoginClickListener? = null
        var listener1: LoginClickListener? = null
        val dirtyFlags: Long
        // Reads and clears the bits together under the lock, so a concurrent setter is picked up
        // by the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val imageItem: InputListItemImageView.ClickHandler? = mImageItem
        // Both listeners get the same handler; with a null handler both stay null, and the label
        // and button lose any earlier listener.
        if (dirtyFlags and 0x3L != 0L && imageItem != null) {
            val oldNoLoginListener: NoLoginClickListener? = mNoLoginListener
            listener = if (oldNoLoginListener == null) NoLoginClickListener().also { mNoLoginListener = it } else oldNoLoginListener
            listener.viewData = imageItem
            val oldLoginListener: LoginClickListener? = mLoginListener
            listener1 = if (oldLoginListener == null) LoginClickListener().also { mLoginListener = it } else oldLoginListener
            listener1.viewData = imageItem
        }
        if (dirtyFlags and 0x3L != 0L) {
            this.labelText.setOnClickListener(listener1)
            this.actionButton.setOnClickListener(listener)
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
                setImageItem(value as InputListItemImageView.ClickHandler?)
                true
            }
            else -> false
        }
    }
    /**
     * Attached to labelText; the owner's context must be an Activity or the cast throws, and
     * viewData must be set before a click.
     */
    class LoginClickListener : View.OnClickListener {
        lateinit var viewData: InputListItemImageView.ClickHandler
        override fun onClick(view: View) {
            YJLoginUtil.startLoginPromo(viewData.owner.context as Activity)
        }
    }
    /**
     * Attached to actionButton rather than labelText, so the two views start different flows from
     * the same handler.
     */
    class NoLoginClickListener : View.OnClickListener {
        lateinit var viewData: InputListItemImageView.ClickHandler
        override fun onClick(view: View) {
            YJLoginUtil.startRegistration(viewData.owner.context as Activity)
        }
    }
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Maps layout ids to binding indexes 3 to 8 of this layout's view array.
         */
        init {
            sViewsWithIds.put(R.id.loading, 3)
            sViewsWithIds.put(R.id.loading_rail_search, 4)
            sViewsWithIds.put(R.id.list_not_login, 5)
            sViewsWithIds.put(R.id.list_no_login_image, 6)
            sViewsWithIds.put(R.id.list_login, 7)
            sViewsWithIds.put(R.id.list_image, 8)
        }
    }
}
