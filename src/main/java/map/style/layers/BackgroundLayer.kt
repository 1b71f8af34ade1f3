/*
 * Describes a style layer of type "background" that takes no source. setVisibility records a
 * visibility property and returns the same layer so calls can chain.
 */
package map.style.layers

import androidx.annotation.UiThread
import stylelayer.Layer
import styleproperty.Property
import map.style.value.Visibility

@UiThread
class BackgroundLayer(@JvmField val layerId: String) : Layer() {
    override fun getLayerId(): String {
        return layerId
    }

    override fun getType(): String {
        return "background"
    }

    override fun setVisibility(visibility: Visibility): Layer {
        addProperty(Property("visibility", visibility))
        return this
    }
}
