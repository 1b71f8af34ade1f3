/*
 * Stand-in for the Mapbox annotation plugin's line annotation options (renamed package; the SDK is not
 * served; a renderer is not rebuilt): the line's points and how it is drawn.
 */
package mapannotation

import com.mapbox.geojson.LineString
import map.style.value.LineJoin

class RouteLineOptions {
    var geometry: LineString? = null
    var lineWidth: Double? = null
    var lineJoin: LineJoin? = null
    var lineColor: Int? = null
    var lineBlur: Double? = null
}
