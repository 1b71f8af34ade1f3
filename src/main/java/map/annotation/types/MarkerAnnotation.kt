package map.annotation.types

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import map.style.value.IconAnchor

/**
 * One marker on the map, as its manager made it from the options.
 */
class MarkerAnnotation(
    val id: Long,
    val point: Point?,
    val bitmap: Bitmap?,
    val iconAnchor: IconAnchor?,
    val iconSize: Double?,
    val iconOffset: List<Double>?,
)
