/*
 * Click handler for a route section row. It reads the NKSectionData stored as the clicked view's
 * tag and passes it, with the section's name, to the adapter's listener. A view whose tag is not
 * NKSectionData makes the cast throw.
 */
package walk.navi.list

import android.view.View
import jp.co.weltalin.android.walk.navi.adapter.WalkRouteDetailListAdapter
import jp.co.weltalin.android.walk.navi.entity.RouteSectionEntity
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData

class SectionClickListener(
    private val adapter: WalkRouteDetailListAdapter,
    private val section: RouteSectionEntity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val sectionData = view.tag as NKSectionData
        adapter.listener.invoke(sectionData, section.sectionName)
    }
}
