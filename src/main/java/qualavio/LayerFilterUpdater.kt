package qualavio

import expression.ExpressionValue
import map.style.layers.SymbolLayer
import stylelayer.Layer

/**
 * Moves an existing layer's symbol/icon filter to a different floor level.
 * Does not recreate the layers; only updates each layer's `filter` expression.
 */
internal class LayerFilterUpdater(
    private val layers4: ArrayList<Layer>,
) : RouteLayerGroup(layers4) {

    override fun applyFloor(floor: Int) {
        layers4.forEach { layer ->
            val symbolLayer = layer as SymbolLayer
            // Layers with no filter expression are skipped, as are layers whose filter cannot be
            // rebuilt for the given floor.
            val existing = Layer.getProperty(symbolLayer, "filter", ExpressionValue::class.java) ?: return@forEach
            val updated = buildFloorFilter(existing, floor) ?: return@forEach
            symbolLayer.setFilter(updated)
        }
    }
}
