package beauty

import com.xwray.groupie.Group
import commonitem.DividerItem
import commonitem.SectionHeaderItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.CmsMenu
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.PoiEndOverviewReadMoreItem
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.PoiEndOverviewTextItem
import logentry.LogPosition
import overviewlog.ImpressionLog
import overviewlog.LogSection
import shared.toLogEntry

/**
 * A beauty place's menu section of the overview tab: a card for each of its menus and a see-all row, each
 * opening the beauty menu tab. No menus, no section.
 */
class BeautyMenuItemFactory(
    private val viewModel: PoiEndOverviewViewModel,
    private val impressionLog: ImpressionLog,
    private val clickInterface: PoiEndOverviewClickInterface,
) {

    fun createItems(cmsMenus: List<CmsMenu>): List<Group> {
        if (cmsMenus.isEmpty()) {
            return emptyList()
        }
        viewModel.overviewLog.beautyMenuLog = LogSection().apply {
            items.add(toLogEntry(BeautyLinks.Menu).copy(positions = List(cmsMenus.size) { LogPosition(it + 1) }))
        }
        val items = arrayListOf<Group>(DividerItem(), SectionHeaderItem(R.string.poi_overview_beauty_menu, 19))
        cmsMenus.forEachIndexed { index, menu ->
            items.add(
                PoiEndOverviewTextItem(R.layout.view_item_poi_end_overview_beauty_menu_card, menu.name, menu.price) {
                    impressionLog.click(BeautyLinks.Menu, index + 1)
                    clickInterface.onBeautyMenuTabClick()
                },
            )
        }
        items.add(PoiEndOverviewReadMoreItem { clickInterface.onBeautyMenuTabClick() })
        return items
    }
}
