package brandmenu

import com.xwray.groupie.Group
import commonitem.DividerItem
import commonitem.SectionHeaderItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.PoiEndOverviewReadMoreItem
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.PoiEndOverviewTextItem
import logentry.LogPosition
import overviewlog.LogSection
import overviewlog.OverviewLink
import shared.toLogEntry

/** The links of the brand menu section. */
enum class BrandMenuLinks(override val section: String, override val link: String) : OverviewLink {
    Menu("brndmenu", "menu"),
}

/**
 * The brand menu section of the overview tab (a place that is neither gourmet nor beauty): a row for each of
 * the brand's menus, opening its page, and a see-all row to the item tab. No menus, no section.
 */
class BrandMenuItemFactory(
    private val viewModel: PoiEndOverviewViewModel,
    private val clickInterface: PoiEndOverviewClickInterface,
) {

    fun createItems(brandMenus: List<PlaceDetail.BrandMenu>): List<Group> {
        if (brandMenus.isEmpty()) {
            return emptyList()
        }
        viewModel.overviewLog.brandMenuLog = LogSection().apply {
            items.add(toLogEntry(BrandMenuLinks.Menu).copy(positions = List(brandMenus.size) { LogPosition(it + 1) }))
        }
        val items = arrayListOf<Group>(DividerItem(), SectionHeaderItem(R.string.poi_overview_brand_menu, 19))
        for (menu in brandMenus) {
            items.add(
                PoiEndOverviewTextItem(R.layout.view_item_poi_end_overview_product_list, menu.name, menu.price) {
                    clickInterface.onUrlClick(menu.url)
                },
            )
        }
        items.add(PoiEndOverviewReadMoreItem { clickInterface.onItemTabClick() })
        return items
    }
}
