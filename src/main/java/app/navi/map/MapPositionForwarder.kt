/*
 * Receives a Point through the f0_2 callback e and passes it to the map view's listener as a map
 * click; if no listener is set, the point is dropped.
 */
package app.navi.map

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.f0_2
import jp.co.weltalin.android.walk.navi.view.YWMapBaseView

internal class MapPositionForwarder(private val mapView: YWMapBaseView) : f0_2 {
    override fun e(position: Point) {
        mapView.listener?.onMapClick(position)
    }
}
