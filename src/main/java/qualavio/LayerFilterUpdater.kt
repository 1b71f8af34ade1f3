package qualavio

/**
 * Moves an existing layer's symbol/icon filter to a different floor level.
 * Does not recreate the layers; only updates each layer's `filter` expression.
 */
internal class LayerFilterUpdater(
    private val layers4: ArrayList<h7.b_2>,
) : RouteLayerGroup(layers4) {

    override fun applyFloor(floor: Int) {
        layers4.forEach { layer ->
            val symbolLayer = layer as i7.o_2
            // Layers with no filter expression are skipped, as are layers whose filter cannot be
            // rebuilt for the given floor.
            val existing = h7.b_2.b(symbolLayer, "filter", f7.a_2::class.java) ?: return@forEach
            val updated = buildFloorFilter(existing, floor) ?: return@forEach
            symbolLayer.j(updated)
        }
    }
}
