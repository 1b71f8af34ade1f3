/*
 * Rewrites each grouped layer's existing filter through buildFloorFilter so that it selects only
 * the given floor. Layers with no filter keep their current filter.
 */
package qualavio

import expression.ExpressionValue
import map.style.layers.LineLayer
import stylelayer.Layer
import styleproperty.Property

/**
 * フロア種別レイヤーグループ。
 * フロア切り替え時に、対象フロアの要素だけが表示されるよう既存 filter を更新する。
 */
internal class FloorLayerGroup(private val layers3: ArrayList<Layer>) : RouteLayerGroup(layers3) {

    override fun applyFloor(floor: Int) {
        for (layer in layers3) {
            // Every layer in the group must be a LineLayer, or this cast throws.
            val lineLayer = layer as LineLayer
            val filter = Layer.getProperty(lineLayer, "filter", ExpressionValue::class.java) ?: continue
            val newFilter = buildFloorFilter(filter, floor) ?: continue
            lineLayer.setProperty(Property("filter", newFilter))
        }
    }

}
