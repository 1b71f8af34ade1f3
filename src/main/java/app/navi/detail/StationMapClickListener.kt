/*
 * Opens the map for an arrival station after logging the click. It parses the station's coordinate
 * string and posts a StationHolder on the event bus. If the coordinates are missing or do not
 * split into exactly two parts, it shows a no-lat/lon snackbar instead.
 */
package app.navi.detail

import android.view.View
import eventbus.EventBus
import app.model.StationHolder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil

class StationMapClickListener(
    val headerView: EdgeHeaderView,
    val station: Dictionary.Station,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        headerView.logClick(0, "arvlmap")
        val data = StationData()
        if (!station.geometry?.coordinates.isNullOrEmpty()) {
            // The text is read as lon then lat; dropLastWhile removes trailing empty tokens, so
            // "139.7,35.6," still yields two.
            val tokens = station.geometry.coordinates.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (tokens.size != 2) {
                SnackbarUtil.show(R.string.error_no_latlon_data, -1)
                return
            }
            data.setLat(tokens[1])
            data.setLon(tokens[0])
            data.setName(station.name)
            data.setGid(station.gid)
            data.setType(4)
            data.setNaviType(station.type)
            EventBus.getInstance().post(StationHolder(data))
        } else {
            SnackbarUtil.show(R.string.error_no_latlon_data, -1)
        }
    }
}
