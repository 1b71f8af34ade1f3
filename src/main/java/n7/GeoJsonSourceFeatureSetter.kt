package n7

import app.map2.MapLoadingOwner
import com.mapbox.geojson.FeatureCollection

/**
 * Puts a feature collection into a GeoJSON source.
 */
object GeoJsonSourceFeatureSetter {
    @JvmStatic
    fun c(source: MapLoadingOwner, collection: FeatureCollection): MapLoadingOwner = source.featureCollection(collection)
}
