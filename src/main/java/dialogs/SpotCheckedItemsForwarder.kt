/*
 * Passes the checked items to the spot list's change callback, doing nothing when no callback is
 * set.
 */
package dialogs

import jp.co.weltalin.android.apps.transit.ui.view.MySpotListView

class SpotCheckedItemsForwarder(
    private val spotList: MySpotListView,
) : Function1<Set<*>, Unit> {
    override fun invoke(checkedItems: Set<*>) {
        spotList.onCheckedItemsChanged?.invoke(checkedItems)
    }
}
