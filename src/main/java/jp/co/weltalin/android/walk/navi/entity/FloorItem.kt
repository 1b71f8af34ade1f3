/*
 * Floor-picker entry whose equality and hash rest on floorId alone. Either Int.MIN_VALUE or a null
 * floor counts as outdoors.
 */
package jp.co.weltalin.android.walk.navi.entity

data class FloorItem(
    val indoorIds: List<String>,
    val floorId: Int,
    val floorName: String,
    var enable: Boolean = true,
) {
    /**
     * Computed once when the object is built, which holds because floorId is a val.
     */
    val isOutDoor: Boolean = isOutDoor(floorId)

    companion object {
        const val OUT_DOOR_FLOOR = Int.MIN_VALUE

        fun isOutDoor(floor: Int?): Boolean = floor == null || floor == OUT_DOOR_FLOOR
    }

    override fun equals(other: Any?): Boolean {
        val item = other as? FloorItem ?: return false
        // Name, indoorIds and enable are ignored, so two items with the same floorId but different
        // names are equal.
        return floorId == item.floorId
    }

    override fun hashCode(): Int = floorId
}
