/*
 * Given a new floor list, returns the panel's selected floor, now disabled, only when it matches
 * this mapper's floorId and is absent from that list; every other case gives null.
 */
package qualavio

import jp.co.weltalin.android.walk.navi.entity.FloorItem

class FloorSelectionMapper(private val host: FloorSelectorPanel, private val floorId: Int) :
    (List<FloorItem>) -> FloorItem? {
    override fun invoke(floorItemList: List<FloorItem>): FloorItem? {
        val selectedFloor = host.selectedFloor
        if (selectedFloor == null || floorId != selectedFloor.floorId) {
            return null
        }

        // the selected floor is missing from the new list: disable and keep it
        return floorItemList.indexOfFirst { it ->
            selectedFloor.floorId == it.floorId
        }.takeIf { it < 0 }?.let {
            // This changes the shared selectedFloor object itself, so the panel also sees it as
            // disabled.
            selectedFloor.enable = false
            selectedFloor
        }
    }
}
