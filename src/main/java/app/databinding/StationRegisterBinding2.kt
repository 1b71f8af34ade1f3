/*
 * Binds one station row. setStation stores the item and marks it dirty. executeBindings then gives
 * the button a click listener that forwards taps to that item's onClickStation. A single listener
 * instance is kept in stationClickListener and repointed at each new station rather than
 * recreated.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.setting.StationRegisterActivity

class StationRegisterBinding2(
    bindingComponent: DataBindingComponent?,
    root: View,
    stationHistoryEx: Button,
    stationKanaName: TextView,
    stationName: TextView
) : StationRegisterBinding(
    bindingComponent,
    root,
    stationHistoryEx,
    stationKanaName,
    stationName
) {
    /**
     * Created on the first pass that has a non-null station, then reused afterwards.
     */
    var stationClickListener: StationResultClickListener? = null

    // Holds all changed properties
    var dirtyFlags: Long = 0

    /**
     * Bit 0x1 marks the station. setVariable routes id 3 here.
     */
    override fun setStation(station: StationRegisterActivity.StationItem?) {
        this.mStation = station
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * 0x2 falls inside the 0x3 mask, so the next pass reattaches the listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (3 == variableId) {
            setStation(variable as StationRegisterActivity.StationItem?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean  {
        return false
    }

    /**
     * With a null station, clickListener stays null and the button's click handler is cleared.
     * Otherwise the shared listener is repointed at the new item and attached.
     */
    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val stationItem = this.mStation
        var clickListener: StationResultClickListener? = null
        if ((dirtyFlags and 0x3L) != 0L && stationItem != null) {
            // Reuse the listener instance between bindings
            clickListener = stationClickListener
            if (clickListener == null) {
                clickListener = StationResultClickListener()
                stationClickListener = clickListener
            }
            clickListener.station = stationItem
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            this.button.setOnClickListener(clickListener)
        }
    }

    class StationResultClickListener : View.OnClickListener {

        var station: StationRegisterActivity.StationItem? = null

        /**
         * Forwards the tapped view to the station's own handler. executeBindings gives this
         * listener a non-null station before attaching it.
         */
        override fun onClick(view: View) {
            val station = station
            station!!.onClickStation(view)
        }
    }

    companion object {

        /**
         * Pairs two layout view ids with binding slots 2 and 3.
         */
        @JvmField
        val VIEW_IDS = SparseIntArray()

        init  {
            VIEW_IDS.put(R.id.station_kana_name, 2)
            VIEW_IDS.put(R.id.station_name, 3)
        }
    }
}
