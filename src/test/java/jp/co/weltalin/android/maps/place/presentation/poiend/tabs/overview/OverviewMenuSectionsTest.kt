package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import adapter.Item
import android.view.LayoutInflater
import beauty.DesignerItemFactory
import com.xwray.groupie.Group
import gourmet.GourmetItemFactory
import java.lang.reflect.Proxy
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.common.response.PageBasedPageInfo
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceDesignersResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceMenuResponse
import jp.co.weltalin.android.maps.place.domain.model.place.MenuTabFilter
import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import jp.co.weltalin.android.maps.place.domain.model.place.PoiCategorySubType
import menutab.MenuTabItemFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import state.LoadState

/**
 * The overview tab's menu, designer and menu-tab sections: the rows each shows for its section's state, how
 * many grid columns they take, and what a tap on one opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OverviewMenuSectionsTest {

    private val taps = ArrayList<String>()

    private val clicks = Proxy.newProxyInstance(
        PoiEndOverviewClickInterface::class.java.classLoader,
        arrayOf(PoiEndOverviewClickInterface::class.java),
    ) { _, method, args ->
        taps.add(method.name + args.orEmpty().toList())
        null
    } as PoiEndOverviewClickInterface

    private val viewModel = PoiEndOverviewViewModel()

    private fun layouts(rows: List<Group>) = rows.map { (it as Item).layoutId }

    /** Shows [row] in a view of its layout and taps it. */
    private fun tap(row: Group) {
        val item = row as Item
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(item.layoutId, null)
        item.bind(view, 0)
        view.performClick()
    }

    @Test
    fun visitorsMenusShowTwoLoadingCellsThenHalfLineCellsThatOpenTheirMenu() {
        val factory = GourmetItemFactory(viewModel, viewModel.impressionLog, clicks)
        val loading = factory.createItems(emptyList(), CmsState(userMenus = LoadState.Loading), null).drop(2)
        assertEquals(List(2) { R.layout.view_item_poi_end_overview_menu_user_loading }, layouts(loading))
        assertEquals(listOf(1, 1), loading.map { (it as Item).getSpanSize(2, 0) })

        val menus = PlaceMenuResponse(2, listOf("M1", "M2").map { PlaceMenuResponse.Menu(it, "Menu $it", mediaItems = emptyList()) })
        val cells = factory.createItems(emptyList(), CmsState(userMenus = LoadState.Success(menus)), null).drop(2)
        assertEquals(List(2) { R.layout.view_item_poi_end_overview_menu_user_grid }, layouts(cells))
        assertEquals(listOf(1, 1), cells.map { (it as Item).getSpanSize(2, 0) })
        tap(cells[1])
        assertEquals(listOf("onMenuClick[M2]"), taps)
        // A failed load shows no section.
        assertEquals(0, factory.createItems(emptyList(), CmsState(userMenus = LoadState.Failure(Exception())), null).size)
    }

    @Test
    fun onlyDesignersWithTheirOwnPageOpenOne() {
        val factory = DesignerItemFactory(viewModel, clicks)
        fun designer(id: String, hasEndPage: Boolean) =
            PlaceDesignersResponse.Item(id, "stylist", "Name $id", null, null, null, null, null, hasEndPage)
        val response = PlaceDesignersResponse(listOf(designer("D1", false), designer("D2", true)), 2, PageBasedPageInfo(false))
        val rows = factory.createItems(listOf(PoiCategorySubType.HAIR), LoadState.Success(response))
        val cards = rows.filter { (it as Item).layoutId == R.layout.view_item_poi_end_overview_beauty_stylist_card }
        cards.forEach { tap(it) }
        assertEquals(listOf("onDesignerClick[D2]"), taps)
        assertEquals(0, factory.createItems(listOf(PoiCategorySubType.HAIR), LoadState.Failure(Exception())).size)
    }

    @Test
    fun menuTabRowsAreTheMenuPagesThePlaceHasAndOpenThatPage() {
        val factory = MenuTabItemFactory(viewModel, viewModel.impressionLog, clicks)
        val tabs = listOf(MenuTabFilter.course, MenuTabFilter.cut, MenuTabFilter.book).map { PlaceDetail.MenuTab(it, it.name) }
        val rows = factory.createItems(tabs).drop(2)
        assertEquals(2, rows.size)
        tap(rows[1])
        assertEquals(listOf("onMenuTabClick[MenuBook]"), taps)
        assertEquals(0, factory.createItems(tabs.filter { it.filter == MenuTabFilter.cut }).size)
    }
}
