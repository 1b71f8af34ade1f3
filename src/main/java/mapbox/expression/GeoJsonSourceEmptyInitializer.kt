/*
 * Configures a GeoJSON source builder to start with an empty feature collection and an empty data
 * string, passable wherever a function taking the builder is expected.
 */
package mapbox.expression

import app.map2.MapLoadingOwner
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection

object GeoJsonSourceEmptyInitializer : Function1<MapLoadingOwner.GeoJsonSourceBuilder, Unit> {

    override fun invoke(geoJsonSource: MapLoadingOwner.GeoJsonSourceBuilder) {
        geoJsonSource.apply {
            features = FeatureCollection.fromFeatures(emptyArray<Feature>())
            data = ""
        }
    }
}
