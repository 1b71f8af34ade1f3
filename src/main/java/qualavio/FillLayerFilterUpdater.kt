package qualavio

class FillLayerFilterUpdater(override val layers: ArrayList<h7.b_2>) :
    RouteLayerGroup<i7.e>(layers) {

    /**
     * Layers with no filter, or where buildFloorFilter returns null, keep their current filter.
     * Non-i7.e layers throw.
     */
    override fun applyFloor(floor: Int) {
        for (layer in layers) {
            val fillLayer = layer as i7.e
            val expr = (h7.b_2.b(fillLayer, "filter", f7.a_2::class.java) as f7.a_2?)
                ?: continue
            val newFilter = buildFloorFilter(expr, floor)
                ?: continue
            fillLayer.h(j7.a_2("filter", newFilter))
        }
    }
}
