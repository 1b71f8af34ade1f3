/*
 * Binds the web screen so that tapping its layout sends the user to an external app or its store
 * page. The constructor gets four views from mapBindings and gives the toolbar and WebView to
 * RealTimeTrainWebBinding. setViewModel or invalidateAll mark dirty bits and request a rebind, and
 * executeBindings attaches one reused WebLinkClickListener to rootLayout. The listener builds a
 * VIEW intent, posts an event and starts the intent from the handler's owner.
 */
package app.databinding

import android.content.Intent
import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.navi.RealTimeTrainWebActivity
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.eventbus.EventDispatcher
import app.events.WesterLinkEvent

/**
 * Indexes 2 and 3 match sViewsWithIds, while 0 and 1 are the two layouts whose tags init clears.
 */
public class RealTimeTrainWebBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) : RealTimeTrainWebBinding(bindingComponent, root, bindings[2] as Toolbar, bindings[3] as WebView) {

    @JvmField
    var mWebLinkClickListener: WebLinkClickListener? = null
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidate; init sets the value to 2 through
     * invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val rootLayout: LinearLayout

    constructor(root: View, bindingComponent: DataBindingComponent?) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds))

    init {
        (bindings[0] as LinearLayout).setTag(null)
        this.rootLayout = bindings[1] as LinearLayout
        this.rootLayout.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Notifies id 3 and requests a rebind; the listener itself is changed later, in
     * executeBindings.
     */
    public override fun setViewModel(viewModel: RealTimeTrainWebActivity.ClickHandler?) {
        this.mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var listener: WebLinkClickListener? = null
        val dirtyFlags: Long
        synchronized(this) {
            // Reads and clears the bits together under the lock, so a concurrent setter triggers
            // the next pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel: RealTimeTrainWebActivity.ClickHandler? = mViewModel
        // Either dirty bit refreshes the listener's handler; the instance is created once and
        // kept.
        if (dirtyFlags and 0x3L != 0L && viewModel != null) {
            val oldWebLinkClickListener: WebLinkClickListener? = mWebLinkClickListener
            listener = if (oldWebLinkClickListener == null) WebLinkClickListener().also { mWebLinkClickListener = it } else oldWebLinkClickListener
            listener.webData = viewModel
        }
        // A null view model leaves the listener null, which removes click handling from
        // rootLayout.
        if (dirtyFlags and 0x3L != 0L) {
            this.rootLayout.setOnClickListener(listener)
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
                setViewModel(value as RealTimeTrainWebActivity.ClickHandler?)
                true
            }
            else -> false
        }
    }
    /**
     * webData must be set before a click, since the activity that starts the intent is read from
     * it.
     */
    class WebLinkClickListener : View.OnClickListener {
        lateinit var webData: RealTimeTrainWebActivity.ClickHandler
        override fun onClick(view: View) {
            // The same VIEW action carries either the app scheme URI or the store URI, both read
            // from string resources at click time.
            val intent: Intent = Intent("android.intent.action.VIEW")
            // Opens the app when it is installed, otherwise its store page
            if (DateUtils.isAppInstalled(ResourceTimeUtils.getStringRes(R.string.app_pkg_name_jrwester))) {
                intent.setData(Uri.parse(ResourceTimeUtils.getStringRes(R.string.app_jrwester_scheme)))
            } else {
                intent.setData(Uri.parse(ResourceTimeUtils.getStringRes(R.string.app_wester_store)))
            }

            // The event is posted whichever URI was chosen, before startActivity is called.
            EventDispatcher.getInstance().post(WesterLinkEvent())
            webData.owner.startActivity(intent)
        }
    }
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Maps the toolbar and WebView ids to indexes 2 and 3, the ones the constructor casts.
            sViewsWithIds.put(R.id.tool_bar, 2)
            sViewsWithIds.put(R.id.webView, 3)
        }
    }
}
