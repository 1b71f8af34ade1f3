/*
 * Connects a map screen layout to a MapDisplayActivity.BindingHandler so that the location, info
 * and zoom buttons forward their clicks to it. The secondary constructor lets mapBindings fill an
 * eight-slot array of views. The primary constructor hands those views to MapControlBinding and
 * clears their tags. Setting the handler marks bit 1 of dirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags under the lock, reuses or creates one listener
 * per button, points it at the current handler and attaches it.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.MapDisplayActivity
import jp.co.weltalin.android.apps.transit.ui.view.MapBoxView

/**
 * Slots 1, 5, 7, 4 and 3 of os go to the parent constructor, slot 2 becomes infoButton here, and
 * slots 0 and 6 are only read inside init.
 */
class MapDisplayBinding private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) : MapControlBinding(component, view, os[1] as ImageButton, os[5] as ImageView, os[7] as LinearLayout, os[4] as MapBoxView, os[3] as ImageButton) {
    /**
     * Starts with every bit set, but init calls invalidateAll, which replaces it with 0x2, so the
     * first executeBindings runs the listener step even before any handler exists.
     */
    var dirtyFlags: Long = -1L
    /**
     * The three listener objects are cached across rebinds, and only their value is swapped when
     * the handler changes.
     */
    var viewDataListener: LocationToggleListener? = null
    var viewDataListener2: NaviClickListener? = null
    var viewDataListener3: MapInfoClickListener? = null
    val infoButton: ImageButton

    init {
        val adLayout = (os[6] as RelativeLayout?)
        locationButton.tag = null
        (os[0] as RelativeLayout).tag = null
        infoButton = os[2] as ImageButton
        infoButton.tag = null
        zoomButton.tag = null
        setRootTag(view)
        invalidateAll()
    }

    constructor(view: View, component: androidx.databinding.DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, sViewsWithIds))

    override fun executeBindings() {
        var localDirtyFlags: Long
        synchronized(this) {
            localDirtyFlags = dirtyFlags
            dirtyFlags = 0
        }
        var viewDataListener2Local: NaviClickListener? = null
        var viewDataListener3Local: MapInfoClickListener? = null
        var viewDataListenerLocal: LocationToggleListener? = null
        val viewData = mHandler
        // Mask 3 covers bit 1 (setHandler) and bit 2 (invalidateAll). With a null handler the
        // locals stay null, so the step below sets all three click listeners to null.
        if (localDirtyFlags and 3L != 0L && viewData != null) {
            viewDataListener2Local = viewDataListener2
            if (viewDataListener2Local == null) {
                viewDataListener2Local = NaviClickListener()
                viewDataListener2 = viewDataListener2Local
            }
            viewDataListener2Local.value = viewData
            viewDataListener3Local = viewDataListener3
            if (viewDataListener3Local == null) {
                viewDataListener3Local = MapInfoClickListener()
                viewDataListener3 = viewDataListener3Local
            }
            viewDataListener3Local.value = viewData
            viewDataListenerLocal = viewDataListener
            if (viewDataListenerLocal == null) {
                viewDataListenerLocal = LocationToggleListener()
                viewDataListener = viewDataListenerLocal
            }
            viewDataListenerLocal.value = viewData
        }
        if (localDirtyFlags and 3L != 0L) {
            locationButton.setOnClickListener(viewDataListenerLocal)
            infoButton.setOnClickListener(viewDataListener3Local)
            zoomButton.setOnClickListener(viewDataListener2Local)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites instead of or-ing, which drops a pending bit 1, but both bits lead to the
            // same listener step in executeBindings.
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onFieldChange(
        field: Int,
        `object`: Any?,
        fieldId: Int,
    ): Boolean {
        // This binding registers no observable fields, so a field change never asks for a rebind.
        return false
    }

    override fun setVariable(
        variableId: Int,
        variable: Any?,
    ): Boolean {
        // Only variable id 3 is accepted. A non-null value of another type fails the cast with
        // ClassCastException.
        if (3 == variableId) {
            setHandler(variable as MapDisplayActivity.BindingHandler?)
        } else {
            return false
        }
        return true
    }

    override fun setHandler(viewData: MapDisplayActivity.BindingHandler?) {
        mHandler = viewData
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x01L
        }
        // Uses id 3, the same id setVariable accepts, before scheduling the rebind that applies
        // the new handler.
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    class LocationToggleListener(var value: MapDisplayActivity.BindingHandler? = null) : View.OnClickListener {
        override fun onClick(arg0: View) {
            // executeBindings attaches this listener only after assigning it a non-null handler.
            this.value!!.locationToggle(arg0)
        }
    }

    class NaviClickListener(var value: MapDisplayActivity.BindingHandler? = null) : View.OnClickListener {
        override fun onClick(arg0: View) {
            this.value!!.naviClick(arg0)
        }
    }

    class MapInfoClickListener(var value: MapDisplayActivity.BindingHandler? = null) : View.OnClickListener {
        override fun onClick(arg0: View) {
            this.value!!.infoClick(arg0)
        }
    }

    companion object {
        /**
         * Maps ids of views without binding expressions to their slot in os. For example,
         * R.id.map_view goes to slot 4, which the parent receives as its MapBoxView. Slots 0 to 3
         * are not listed here.
         */
        val sViewsWithIds: SparseIntArray?

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.map_view, 4)
            sViewsWithIds.put(R.id.linkmap_shadow, 5)
            sViewsWithIds.put(R.id.AdView, 6)
            sViewsWithIds.put(R.id.map_start_md, 7)
        }
    }
}
