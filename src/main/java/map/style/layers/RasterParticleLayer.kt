/*
 * Describes a "raster-particle" style layer bound to a source. Because it is marked
 * MapboxExperimental, callers must opt in to use it. setVisibility adds a chainable visibility
 * property on the layer.
 */
package map.style.layers

import androidx.annotation.UiThread
import com.mapbox.maps.MapboxExperimental
import stylelayer.Layer
import styleproperty.Property
import map.style.value.Visibility

@UiThread
@MapboxExperimental
class RasterParticleLayer(@JvmField val layerId: String, sourceId: String) : Layer() {
    init {
        `sourceId-builder` = sourceId
    }

    override fun getLayerId(): String {
        return layerId
    }

    override fun getType(): String {
        return "raster-particle"
    }

    override fun setVisibility(visibility: Visibility): Layer {
        addProperty(Property("visibility", visibility))
        return this
    }
}
