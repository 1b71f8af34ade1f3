/*
 * Stand-in for the Mapbox style extension's layer helpers (renamed package; the SDK is not
 * served; a renderer is not rebuilt): a style keeps the layers added through it by id, in order.
 */
package stylelayer

import com.mapbox.maps.Style

object LayerStyleHelper {
    @JvmStatic
    fun getLayer(style: Style, layerId: String): Layer? = style.getStyleLayerObject(layerId) as? Layer

    @JvmStatic
    fun addLayer(style: Style, layer: Layer) {
        style.addStyleLayer(layer.layerId, layer.type, layer, Int.MAX_VALUE)
    }

    @JvmStatic
    fun addLayerAbove(style: Style, layer: Layer, aboveId: String?) {
        val index = if (aboveId == null) -1 else style.getStyleLayerIndex(aboveId)
        style.addStyleLayer(layer.layerId, layer.type, layer, if (index < 0) Int.MAX_VALUE else index + 1)
    }

    @JvmStatic
    fun addLayerBelow(style: Style, layer: Layer, belowId: String?) {
        val index = if (belowId == null) -1 else style.getStyleLayerIndex(belowId)
        style.addStyleLayer(layer.layerId, layer.type, layer, if (index < 0) Int.MAX_VALUE else index)
    }
}
