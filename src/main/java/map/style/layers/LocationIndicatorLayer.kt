/*
 * Describes a "location-indicator" style layer, which takes no source id. setVisibility adds a
 * visibility property and returns this layer for chaining.
 */
package map.style.layers

import androidx.annotation.UiThread
import stylelayer.Layer
import styleproperty.Property
import map.style.value.Visibility

@UiThread
class LocationIndicatorLayer(@JvmField val layerId: String) : Layer() {
    override fun getLayerId(): String {
        return layerId
    }

    override fun getType(): String {
        return "location-indicator"
    }

    override fun setVisibility(visibility: Visibility): Layer {
        addProperty(Property("visibility", visibility))
        return this
    }
}
