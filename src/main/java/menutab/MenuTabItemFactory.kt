package menutab

import com.xwray.groupie.Group
import commonitem.DividerItem
import commonitem.SectionHeaderItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.MenuTabFilter
import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.menu.MenuTabTag
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.PoiEndOverviewTextItem
import logentry.LogPosition
import overviewlog.ImpressionLog
import overviewlog.OverviewLink
import shared.toLogEntry

/** The links of the menu tab section. */
enum class MenuTabLinks(override val section: String, override val link: String) : OverviewLink {
    Tab("menutab", "tab"),
}

/**
 * The menu tab section of the overview tab: a row for each of the menu tab's pages the place has (courses,
 * menus, set menus, the menu book), opening the menu tab on that page. Other filters get no row; none, no
 * section.
 */
class MenuTabItemFactory(
    private val viewModel: PoiEndOverviewViewModel,
    private val impressionLog: ImpressionLog,
    private val clickInterface: PoiEndOverviewClickInterface,
) {

    fun createItems(menuTabs: List<PlaceDetail.MenuTab>): List<Group> {
        val log = viewModel.overviewLog.menuTabLog
        log.items.clear()
        val tabs = menuTabs.mapNotNull { tab -> tagOf(tab.filter)?.let { tab.label to it } }
        if (tabs.isEmpty()) {
            return emptyList()
        }
        log.items.add(toLogEntry(MenuTabLinks.Tab).copy(positions = List(tabs.size) { LogPosition(it + 1) }))
        val items = arrayListOf<Group>(DividerItem(), SectionHeaderItem(R.string.poi_overview_menu_tab, 19))
        tabs.forEachIndexed { index, (label, tag) ->
            items.add(
                PoiEndOverviewTextItem(R.layout.view_item_poi_end_overview_menu_sub_title, label) {
                    impressionLog.click(MenuTabLinks.Tab, index + 1)
                    clickInterface.onMenuTabClick(tag)
                },
            )
        }
        return items
    }

    /** The menu tab's page for [filter]; null for a filter it has no page for. */
    private fun tagOf(filter: MenuTabFilter): MenuTabTag? = when (filter) {
        MenuTabFilter.course -> MenuTabTag.Course
        MenuTabFilter.menu, MenuTabFilter.set_menu -> MenuTabTag.Menu
        MenuTabFilter.book -> MenuTabTag.MenuBook
        else -> null
    }
}
