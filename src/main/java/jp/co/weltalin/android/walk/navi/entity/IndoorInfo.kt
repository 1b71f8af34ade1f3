/*
 * Indoor facility record that maps floor ids to floor names and is identified by indoorId alone.
 */
package jp.co.weltalin.android.walk.navi.entity

data class IndoorInfo(
    val indoorId: Int,
    val floorMap: HashMap<Int, String> = HashMap(),
) {
    fun checkFloorId(floorId: Int): Boolean {
        return floorMap.containsKey(floorId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IndoorInfo) return false
        // floorMap is not compared, so records with the same id but different floors are equal and
        // hash the same.
        if (indoorId != other.indoorId) return false
        return true
    }

    override fun hashCode(): Int {
        return indoorId
    }

    /**
     * An existing floorId keeps its key and has its name overwritten.
     */
    fun putFloorMap(floorId: Int, floorName: String) {
        floorMap[floorId] = floorName
    }
}
