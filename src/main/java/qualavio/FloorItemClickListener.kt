/*
 * Maps a tapped row to its FloorItem through the adapter's items and records that item as the
 * panel's selected floor.
 */
package qualavio

import android.view.View
import android.widget.AdapterView
import jp.co.weltalin.android.walk.navi.entity.FloorItem

public class FloorItemClickListener(private val host: FloorSelectorPanel) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val item = (host.adapter.items as List<*>)[position] as FloorItem
        // Only enabled floors trigger selectFloor, but selectedFloor is set for disabled ones too.
        if (item.enable) {
            host.selectFloor(item.floorId)
        }
        host.selectedFloor = item
    }
}
