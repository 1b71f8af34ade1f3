package qualavio

import expression.ExpressionValue
import map.style.layers.FillLayer
import stylelayer.Layer
import styleproperty.Property

class FillLayerFilterUpdater(layers: ArrayList<Layer>) :
    RouteLayerGroup(layers) {

    /**
     * Layers with no filter, or where buildFloorFilter returns null, keep their current filter.
     * Non-fill layers throw.
     */
    override fun applyFloor(floor: Int) {
        for (layer in layers) {
            val fillLayer = layer as FillLayer
            val expr = Layer.getProperty(fillLayer, "filter", ExpressionValue::class.java)
                ?: continue
            val newFilter = buildFloorFilter(expr, floor)
                ?: continue
            fillLayer.setProperty(Property("filter", newFilter))
        }
    }
}
