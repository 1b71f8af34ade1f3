/*
 * Describes a "fill" style layer bound to a source. The constructor stores sourceId in the base
 * Layer's builder field, and setVisibility records a chainable visibility property.
 */
package map.style.layers

import androidx.annotation.UiThread
import stylelayer.Layer
import styleproperty.Property
import map.style.value.Visibility

@UiThread
class FillLayer(@JvmField val layerId: String, sourceId: String) : Layer() {
    init {
        `sourceId-builder` = sourceId
    }

    override fun getLayerId(): String {
        return layerId
    }

    override fun getType(): String {
        return "fill"
    }

    override fun setVisibility(visibility: Visibility): Layer {
        addProperty(Property("visibility", visibility))
        return this
    }
}
