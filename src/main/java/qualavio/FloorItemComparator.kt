/*
 * Orders floors from highest to lowest, placing outdoor between ground-and-up floors and
 * basements.
 */
package qualavio

import java.util.Comparator
import jp.co.weltalin.android.walk.navi.entity.FloorItem

class FloorItemComparator : Comparator<FloorItem> {
    override fun compare(s1: FloorItem, s2: FloorItem): Int {
        // Rank: outdoor is 0, floorId 0 or more becomes floorId + 1, negatives stay; s2 minus s1
        // sorts descending, e.g. ids 2, 0, outdoor, -1 rank 3, 1, 0, -1.
        return (if (s2.isOutDoor) 0 else if (s2.floorId >= 0) s2.floorId + 1 else s2.floorId) - (
            if (s1.isOutDoor)
                0
            else {
                if (s1.floorId >= 0) s1.floorId + 1
                else s1.floorId
            }
        )
    }
}
