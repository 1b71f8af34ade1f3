/*
 * Describes a "slot" style layer with no source. setVisibility adds no property and only returns
 * this layer.
 */
package map.style.layers

import androidx.annotation.UiThread
import stylelayer.Layer
import map.style.value.Visibility

@UiThread
class SlotLayer(@JvmField val layerId: String) : Layer() {
    override fun getLayerId(): String {
        return layerId
    }

    override fun getType(): String {
        return "slot"
    }

    override fun setVisibility(visibility: Visibility): Layer {
        return this
    }
}
