/*
 * Binds a real-time train screen so that tapping its main layout opens the train information page
 * in a web screen. The constructor gets eleven views from mapBindings and passes nine of them to
 * RealTimeTrainBindingBase. setTrainData or invalidateAll mark dirty bits and request a rebind.
 * executeBindings then reuses one TrainClickListener, points it at the current handler and
 * attaches it to rootLayout.
 */
package app.databinding

import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.navi.RealTimeTrainActivity
import jp.co.weltalin.android.apps.transit.ui.activity.navi.RealTimeTrainWebActivity
import jp.co.weltalin.android.apps.transit.ui.view.realtimetrain.RealTimeTrainView

/**
 * Index 0 is the ScrollView root, index 1 the clickable layout, and indexes 2 to 10 the views
 * named in sViewsWithIds, passed in the base class's parameter order.
 */
public class RealTimeTrainBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) : RealTimeTrainBindingBase(bindingComponent, root, bindings[8] as TextView, bindings[9] as ImageView,
        bindings[10] as LinearLayout, bindings[2] as LinearLayout, bindings[4] as TextView,
        bindings[5] as TextView, bindings[7] as ProgressBar, bindings[3] as TextView,
        bindings[6] as RealTimeTrainView) {

    @JvmField
    var mClickListener: TrainClickListener? = null
    /**
     * Bit 1 marks a new handler and bit 2 an invalidate; init sets the value to 2 through
     * invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val rootLayout: LinearLayout

    constructor(root: View, bindingComponent: DataBindingComponent?) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds))

    init {
        (bindings[0] as ScrollView).setTag(null)
        this.rootLayout = bindings[1] as LinearLayout
        this.rootLayout.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun setTrainData(trainData: RealTimeTrainActivity.ClickHandler?) {
        this.mTrainData = trainData
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var listener: TrainClickListener? = null
        val dirtyFlags: Long
        // Reads and clears the bits in one locked step, so a setter during the rebind is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val trainData: RealTimeTrainActivity.ClickHandler? = mTrainData
        if (dirtyFlags and 0x3L != 0L && trainData != null) {
            val oldClickListener: TrainClickListener? = mClickListener
            listener = if (oldClickListener == null) TrainClickListener().also { mClickListener = it } else oldClickListener
            listener.trainData = trainData
        }
        // With a null handler the layout gets a null listener, so taps do nothing.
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
                setTrainData(value as RealTimeTrainActivity.ClickHandler?)
                true
            }
            else -> false
        }
    }
    /**
     * trainData must be set before the first click; the URL is read when the tap happens, not when
     * the listener is bound, so a URL loaded later is still used.
     */
    class TrainClickListener : View.OnClickListener {
        lateinit var trainData: RealTimeTrainActivity.ClickHandler
        override fun onClick(view: View) {
            val activity = trainData.owner
            val trainInfoPageUrl = activity.trainInfoPageUrl
            // An empty URL ends the click with nothing logged and no screen started.
            if (trainInfoPageUrl.length == 0) {
                return
            }
            val intent = Intent(activity, RealTimeTrainWebActivity::class.java)
            intent.putExtra("url", trainInfoPageUrl)
            // The click is logged before the web activity starts.
            activity.lifecycleHelper.logClick("poplink", "jrwest", "0")
            activity.startActivity(intent)
        }
    }
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Indexes 2 to 10 here are the same ones the constructor casts to each view type, so
            // changing one needs both changed.
            sViewsWithIds.put(R.id.header, 2)
            sViewsWithIds.put(R.id.rail_name, 3)
            sViewsWithIds.put(R.id.headline_station_text, 4)
            sViewsWithIds.put(R.id.headline_time_text, 5)
            sViewsWithIds.put(R.id.realtime_train_view, 6)
            sViewsWithIds.put(R.id.progress_bar, 7)
            sViewsWithIds.put(R.id.caution_text, 8)
            sViewsWithIds.put(R.id.error_image, 9)
            sViewsWithIds.put(R.id.footer, 10)
        }
    }
}
