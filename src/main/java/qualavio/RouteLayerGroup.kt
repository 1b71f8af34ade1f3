/*
 * Groups route layers so that a single call shows or hides all of them. It also supplies a shared
 * helper that narrows a filter expression to one floor. layerIds is filled once from the list at
 * construction, so layers added to the list later are missing from it. applyFloor is a hook that
 * does nothing unless a subclass overrides it.
 */
package qualavio

import expression.ExpressionValue
import stylelayer.Layer
import map.style.value.Visibility
import mapbox.expression.FilterExpressionConverter
import org.json.JSONException

/**
 * 経路レイヤーのグルーピング単位。
 * 選択状態に応じてグループ内レイヤーの表示を切り替える。
 */
abstract class RouteLayerGroup(@JvmField val layers: ArrayList<Layer>) {

    // フロア切り替え時の処理（既定では何もしない）
    open fun applyFloor(floor: Int) {}

    // region 要素取得用保持リスト
    @JvmField
    val layerIds = ArrayList<String>()
    // endregion

    init {
        layers.forEach { layer ->
            layerIds.add(layer.layerId)
        }
    }

    // 表示状態管理
    private var selected = false

    /**
     * 経路選択時の処理。
     */
    open fun setSelected(selected: Boolean) {
        // selected starts false, so a first call with false changes no visibility, and the layers
        // keep their initial state.
        if (this.selected == selected) {
            return
        }

        // 表示状態切り替え
        layers.forEach { layer ->
            layer.setVisibility(if (selected) Visibility.VISIBLE else Visibility.NONE)
        }

        // 状態更新
        this.selected = selected
    }

    companion object {

        /**
         * ベースレイヤー向けの floor_id フィルタを組み立てる。
         * 元の filter から floor_id に関する項を取り除き、対象フロアに絞った match 式を追加した式を返す。
         */
        @Suppress("UNCHECKED_CAST")
        fun buildFloorFilter(filter: ExpressionValue, floor: Int): ExpressionValue? {
            val filterList = FilterExpressionConverter.toFilterList(filter)
            try {
                // floor is written as a float, so floor 3 yields ["match",["get","floor_id"],3.0,
                // true, false]. That test is true only for features whose floor_id is 3.
                val floorFilter = org.json.JSONArray(
                    "[\"match\",[\"get\",\"floor_id\"]," + floor.toFloat() + ", true, false]"
                )

                // 既存 filter の floor_id 項を探し、あれば置き換え、なければ単純追加する
                // （floor_id を含む項が複数あれば最後の項が対象になる）
                var floorIdIndex = -1
                val filterSize = filterList.size
                for (i in 0 until filterSize) {
                    val _item = filterList[i]
                    // Each top-level term must be a JSONArray. Any other value throws here,
                    // outside the JSONException handler.
                    val list = _item as org.json.JSONArray
                    val childSize = list.length()
                    child@ for (j in 0 until childSize) {
                        val _child = list.get(j)
                        if (_child !is org.json.JSONArray) { continue }
                        val childList = _child
                        val grandChildSize = childList.length()
                        for (k in 0 until grandChildSize) {
                            // A term counts as a floor term only if one of its nested arrays holds
                            // "floor_id" directly. For example, ["==",["get","floor_id"],2] counts
                            // because ["get","floor_id"] sits inside it.
                            if (childList.get(k) == "floor_id") {
                                floorIdIndex = i
                                break@child
                            }
                        }
                    }
                }
                if (floorIdIndex >= 0) {
                    // Only one term is removed. If there are two floor terms, the earlier one
                    // stays beside the new one.
                    filterList.removeAt(floorIdIndex)
                }
                filterList.add(floorFilter)
            } catch (e: JSONException) {
                // If parsing fails, the error is printed and the list is converted back as it
                // stood.
                e.printStackTrace()
            }
            return FilterExpressionConverter.toExpression(filterList)
        }
    }
}
