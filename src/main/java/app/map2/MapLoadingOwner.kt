package app.map2

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapboxStyleManager
import mapbox.property.Property
import mapbox.source.BaseSource

/**
 * A GeoJSON source of the map style. Its data is the builder's feature collection, or else its
 * data string; once bound to a style, new data goes to the style's copy too.
 */
class MapLoadingOwner(builder: GeoJsonSourceBuilder) : BaseSource(builder.sourceId) {

    init {
        val features = builder.features
        val data = if (features != null) features.toJson() else builder.data
        if (data != null) {
            sourceProperties["data"] = Property("data", data)
        }
    }

    override fun bindTo(styleManager: MapboxStyleManager) {
        this.styleManager = styleManager
        styleManager.addStyleSource(sourceId, toBindgenValue())
    }

    fun featureCollection(collection: FeatureCollection): MapLoadingOwner {
        val property = Property("data", collection.toJson())
        sourceProperties["data"] = property
        styleManager?.setStyleSourceProperty(sourceId, "data", property.value)
        return this
    }

    class GeoJsonSourceBuilder(val sourceId: String) {
        var features: FeatureCollection? = null
        var data: String? = null
    }
}
