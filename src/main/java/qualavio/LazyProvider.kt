package qualavio

import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import app.indoor.map.MapMarkerController

/** Lazy initializers: the subtitle width of a DistanceBanner, or the polyline manager of a map. */
class LazyProvider(
    private val source: Any,
    private val kind: Int,
) : Function0<Any> {
    /**
     * Kind 0 yields the subtitle width as an Int; every other kind builds a new polyline
     * annotation manager.
     */
    override fun invoke(): Any =
        if (kind == 0) (source as DistanceBanner).subtitle.width
        else {
            val plugin = (source as MapMarkerController)
                .mapView.getPlugin<AnnotationPlugin>("MAPBOX_ANNOTATION_PLUGIN_ID")
            // Throws a NullPointerException if the map view has no annotation plugin registered.
            plugin!!.createPolylineAnnotationManager()
        }
}
