package qualavio

import stylelayer.Layer as RouteLayer

/**
 * Group that always passes false on when its selected state is set.
 */
class FloorListSheet(val initialItems: ArrayList<RouteLayer>) : RouteLayerGroup(initialItems) {
    /**
     * The argument is ignored, so this group's selection never becomes true here.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(false)
    }
}
