package gourmet

import com.xwray.groupie.Group
import commonitem.DividerItem
import commonitem.SectionHeaderItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceMenuResponse
import jp.co.weltalin.android.maps.place.domain.model.place.CmsMenu
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.menu.MenuTabTag
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.CmsState
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.PoiEndOverviewReadMoreItem
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.PoiEndOverviewTextItem
import logentry.LogPosition
import overviewlog.ImpressionLog
import overviewlog.OverviewLink
import shared.toLogEntry
import state.LoadState

/** The links of a gourmet place's menu sections. */
enum class GourmetLinks(override val section: String, override val link: String) : OverviewLink {
    Course("gourmet", "course"),
    Menu("gourmet", "menu"),
    UserMenu("gourmet", "usrmenu"),
    Cms("cms", "menu"),
}

/**
 * The menu sections of a gourmet place on the overview tab: its course menus, the menus it registered itself
 * ([CmsMenu]s), its menus, and the menus its visitors posted (two to a line, with two loading cells while they
 * load). A section with nothing loaded has no rows; the sections' shown menus go to the gourmet and cms logs.
 */
class GourmetItemFactory(
    private val viewModel: PoiEndOverviewViewModel,
    private val impressionLog: ImpressionLog,
    private val clickInterface: PoiEndOverviewClickInterface,
) {

    fun createItems(cmsMenus: List<CmsMenu>, cmsState: CmsState, menuCourseState: LoadState<PlaceMenuResponse>?): List<Group> {
        val log = viewModel.overviewLog
        log.gourmetLog.items.clear()
        log.cmsLog.items.clear()
        val items = ArrayList<Group>()
        val courses = menuCourseState?.dataOrNull()
        if (!courses?.menus.isNullOrEmpty()) {
            items.add(SectionHeaderItem(R.string.poi_overview_course, 16))
            items.addAll(menuRows(courses?.menus.orEmpty(), GourmetLinks.Course))
            items.add(PoiEndOverviewReadMoreItem(courses?.totalCount) { clickInterface.onMenuTabClick(MenuTabTag.Course) })
        }
        if (cmsMenus.isNotEmpty()) {
            items.add(SectionHeaderItem(R.string.poi_overview_menu, 16))
            cmsMenus.forEachIndexed { index, menu ->
                items.add(
                    PoiEndOverviewTextItem(R.layout.view_item_poi_end_overview_menu_owner_list, menu.name, menu.price) {
                        impressionLog.click(GourmetLinks.Cms, index + 1)
                        clickInterface.onMenuTabClick(MenuTabTag.Menu)
                    },
                )
            }
            log.cmsLog.items.add(toLogEntry(GourmetLinks.Cms).copy(positions = List(cmsMenus.size) { LogPosition(it + 1) }))
        }
        val menus = cmsState.menus?.dataOrNull()
        if (!menus?.menus.isNullOrEmpty()) {
            items.add(SectionHeaderItem(R.string.poi_overview_place_menu, 16))
            items.addAll(menuRows(menus?.menus.orEmpty(), GourmetLinks.Menu))
            items.add(PoiEndOverviewReadMoreItem(menus?.totalCount) { clickInterface.onMenuTabClick(MenuTabTag.Menu) })
        }
        val userMenus = cmsState.userMenus
        if (userMenus is LoadState.Loading) {
            items.add(SectionHeaderItem(R.string.poi_overview_user_menu, 16))
            repeat(2) { items.add(PoiEndOverviewTextItem(R.layout.view_item_poi_end_overview_menu_user_loading, span = 1)) }
        }
        val posted = userMenus?.dataOrNull()?.menus.orEmpty()
        if (posted.isNotEmpty()) {
            items.add(SectionHeaderItem(R.string.poi_overview_user_menu, 16))
            items.addAll(menuRows(posted, GourmetLinks.UserMenu, R.layout.view_item_poi_end_overview_menu_user_grid, 1))
        }
        if (items.isNotEmpty()) {
            items.add(0, DividerItem())
        }
        return items
    }

    /** A row for each of [menus] (a tap opens the menu), logged under [link]. */
    private fun menuRows(
        menus: List<PlaceMenuResponse.Menu>,
        link: GourmetLinks,
        layoutRes: Int = R.layout.view_item_poi_end_overview_menu_user_list,
        span: Int = 0,
    ): List<Group> {
        viewModel.overviewLog.gourmetLog.items.add(toLogEntry(link).copy(positions = List(menus.size) { LogPosition(it + 1) }))
        return menus.mapIndexed { index, menu ->
            PoiEndOverviewTextItem(layoutRes, menu.name, menu.price, span) {
                impressionLog.click(link, index + 1)
                clickInterface.onMenuClick(menu.id)
            }
        }
    }
}
