/*
 * When the view is clicked, passes the station and both lists given at construction to the
 * layout's listener as a nearby-stations request; nothing happens while no listener is set.
 */
package spot.click

import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailInfoLinearLayout

// Inherits: OnClickListener
class StationClickListener(
    val layout: SpotDetailInfoLinearLayout,
    val station: StationData,
    val dataList: List<*>,
    val itemList: ArrayList<*>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val listener = layout.listener
        listener?.onNearbyStationsRequested(station, dataList, itemList)
    }
}
