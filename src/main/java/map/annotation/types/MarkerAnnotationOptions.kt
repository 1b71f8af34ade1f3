package map.annotation.types

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import map.style.value.IconAnchor

/**
 * What a marker is made from: its point, its image and how the image sits on the point.
 */
class MarkerAnnotationOptions {
    var point: Point? = null
    var bitmap: Bitmap? = null
    var iconAnchor: IconAnchor? = null
    var iconSize: Double? = null
    var iconOffset: List<Double>? = null
}
