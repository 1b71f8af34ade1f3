/*
 * Looks up the floor selector list view in the panel's layout on each call, giving null when the
 * layout has no view with that id.
 */
package qualavio

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.view.YWFloorSelectorRoundedListView

class FloorListViewProvider(private val host: FloorSelectorPanel) : () -> YWFloorSelectorRoundedListView? {
    override fun invoke(): YWFloorSelectorRoundedListView? {
        return host.layout.findViewById(R.id.floorSelectorListView) as YWFloorSelectorRoundedListView?
    }
}
