package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import adapter.Item
import android.app.AlertDialog
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import basicinfo.ExpandableRowItem
import basicinfo.NewOpenItem
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.calendar.CalendarPickerDialog
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.beauty.designerend.BeautyDesignerEndFragment
import jp.co.weltalin.android.maps.place.presentation.bridge.ContentHost
import jp.co.weltalin.android.maps.place.presentation.menuend.MenuEndFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndEventViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.findPoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.menu.MenuTabTag
import log.LogASender
import logdata.ClickLogSection
import logentry.LogEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import pagelog.PageLogState
import state.LoadState

/**
 * The place screen's overview tab: the screen (PoiEndFragment, opened for a place) loads the place from the place
 * API on a local server, and its overview tab lists the place's rows and loads its sections from the same server;
 * the sections' rows, the pickers the plan rows open and what a tap on a row opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PoiEndOverviewTest {

    @get:Rule
    val api = LocalApiServer("place.api.server")

    /** Serves the place G1 with the answer's keys [fields] (the overview tab alone unless they name the tabs); its other calls find nothing. */
    private fun servePlace(fields: String) {
        api.serve("/v1/places/G1/") { 404 to "" }
        api.serve("/v1/places/G1") {
            val tabs = if ("availableTabs" in fields) "" else """"availableTabs":[{"id":"overview","label":"overview"}],"""
            200 to """{"name":"Cafe One",$tabs$fields"slicedCoupons":{"items":[],"totalCount":0}}"""
        }
    }

    private class Opened(val activity: FragmentActivity, val poiEnd: Fragment) {
        val viewModel: PoiEndOverviewViewModel get() = ViewModelProvider(poiEnd)[PoiEndOverviewViewModel::class.java]
        val tab: PoiEndOverviewFragment get() = poiEnd.childFragmentManager.fragments.filterIsInstance<PoiEndOverviewFragment>().single()

        /** The pages and addresses the tab asked its host to open. */
        val opened = ArrayList<Any>()

        fun hostTab() {
            tab.contentHost = object : ContentHost {
                override fun navigate(fragment: Fragment) { opened += fragment }
                override fun openUrl(url: String) { opened += url }
            }
        }
    }

    private fun openPlace(logData: PoiEndLogData? = null, logger: LogASender? = null): Opened {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val poiEnd = PoiEndFragment.newInstance("G1", PlacePoiEndEvent.Overview(), logData)
        if (logger != null) hostLogger(activity, logger)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, poiEnd).commitNow()
        val opened = Opened(activity, poiEnd)
        waitFor { poiEnd.childFragmentManager.fragments.any { it is PoiEndOverviewFragment } && opened.viewModel.placeDetail != null }
        return opened
    }

    /** The rows the tab's list holds, as the adapter gives them. */
    private fun rows(opened: Opened): List<Any> = opened.tab.adapter!!.let { adapter -> (0 until adapter.itemCount).map { adapter.getItem(it) } }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitForText(activity: FragmentActivity, text: String) = waitFor { texts(activity.window.decorView).any { text in it } }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun daysAgo(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -days)
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
    }

    @Test
    fun overviewTabListsThePlacesBasicInfo() {
        servePlace(""""address":"1-2-3 Chuo","tel":"03-1234-5678",""")
        val opened = openPlace()
        waitForText(opened.activity, "1-2-3 Chuo")
        assertTrue(texts(opened.activity.window.decorView).any { "03-1234-5678" in it })
    }

    @Test
    fun gourmetPlaceLoadsItsMenusAndItsCourseMenusOnlyWithACourseFilter() {
        api.serve("/v1/places/G1/menus") { 200 to """{"totalCount":1,"menus":[{"id":"M1","name":"Lunch set","mediaItems":[]}]}""" }
        var courseCalls = 0
        api.serve("/v1/places/G1/course-menus") { courseCalls++; 200 to """{"totalCount":0,"menus":[]}""" }
        servePlace(""""businessCategory":{"id":1,"type":"GOURMET"},""")
        val plain = openPlace()
        waitFor { plain.viewModel.overviewState.value?.cmsState?.menus is LoadState.Success }
        val menus = (plain.viewModel.overviewState.value!!.cmsState.menus as LoadState.Success).value
        assertEquals("Lunch set", menus.menus!!.single().name)
        assertEquals(0, courseCalls)

        api.serve("/v1/places/G1") {
            200 to """{"name":"Cafe One","businessCategory":{"id":1,"type":"GOURMET"},"availableTabs":[{"id":"overview",
                "label":"overview"},{"id":"menu","label":"menu","filters":[{"value":"course","label":"course"}]}],
                "slicedCoupons":{"items":[],"totalCount":0}}"""
        }
        val withCourses = openPlace()
        waitFor { withCourses.viewModel.overviewState.value?.menuCourseState is LoadState.Success }
        assertEquals(1, courseCalls)
    }

    @Test
    fun beautyPlaceLoadsItsDesignersThenItsStyles() {
        api.serve("/v1/places/G1/designers") {
            200 to """{"totalCount":1,"pageInfo":{"hasNextPage":false},"items":[{"designerId":"D1","type":"stylist",
                "nickName":"Aki","hasEndPage":false}]}"""
        }
        api.serve("/v1/places/G1/styles") { 200 to """{"totalCount":0,"pageInfo":{"hasNextPage":false},"items":[]}""" }
        servePlace(""""businessCategory":{"id":1,"type":"BEAUTY"},""")
        val opened = openPlace()
        waitFor { opened.viewModel.overviewState.value?.styleState is LoadState.Success }
        val designers = opened.viewModel.overviewState.value!!.designerState as LoadState.Success
        assertEquals("Aki", designers.value.items.single().nickName)
        assertEquals(null, opened.viewModel.overviewState.value!!.cmsState.menus)
    }

    @Test
    fun aSectionWhoseCallFailsIsMarkedFailed() {
        api.serve("/v1/places/G1/coupons") { 500 to "" }
        servePlace(""""businessCategory":{"id":1,"type":"GENERAL"},""")
        val opened = openPlace()
        waitFor { opened.viewModel.overviewState.value?.infoItems?.coupons is LoadState.Failure }
        assertEquals(null, opened.viewModel.overviewState.value!!.designerState)
    }

    /** The rows of the tab opened for a place with the answer's keys [fields]. */
    private fun rowsOf(fields: String): List<Any> {
        servePlace(fields)
        val opened = openPlace()
        waitFor { opened.tab.adapter?.itemCount ?: 0 > 0 }
        return rows(opened)
    }

    @Test
    fun newOpenMarkLastsUntilTheEndOfThe90thDayAfterOpening() {
        assertEquals(1, rowsOf(""""openingDay":"${daysAgo(90)}",""").count { it is NewOpenItem })
        assertEquals(0, rowsOf(""""openingDay":"${daysAgo(91)}",""").count { it is NewOpenItem })
    }

    @Test
    fun paymentRowOpensOnlyWhenThereIsMoreThanACardWithoutBrands() {
        val cardOnly = rowsOf(""""payment":{"isCashOnly":false,"isAvailableCreditCard":true,"creditCards":[]},""")
        assertEquals(0, cardOnly.count { it is ExpandableRowItem })
        val brands = rowsOf(""""payment":{"isCashOnly":false,"isAvailableCreditCard":true,"creditCards":["VISA"]},""")
        assertEquals(1, brands.count { it is ExpandableRowItem })
        val cardAndQr = rowsOf(""""payment":{"isCashOnly":false,"isAvailableCreditCard":true,"creditCards":[],
            "isAvailableQRCode":true},""")
        assertEquals(1, cardAndQr.count { it is ExpandableRowItem })
    }

    @Test
    fun paymentRowShowsOnlyWhatIsKnownAndItsTapOpensEveryMethodAndIsLogged() {
        servePlace(""""payment":{"isCashOnly":false},""")
        assertTrue(shown(openPlace()).none { "payment" in it })

        val sent = ArrayList<ClickLogSection>()
        servePlace(""""payment":{"isCashOnly":false,"isAvailableCreditCard":true,"creditCards":["VISA"],"isAvailableQRCode":false},""")
        val opened = openPlace(logger = { sections, _ -> sent.addAll(sections) })
        tap(opened, "Poi info payment credit card")
        assertTrue(shown(opened).containsAll(listOf("Poi info paymentmethod", "VISA", "Poi info payment qr code")))
        assertTrue(ClickLogSection("basicinf", listOf(LogEntry("basicinf", "paymentdtl"))) in sent)
    }

    @Test
    fun smokingRowOpensUnlessThePlaceIsOnlySmokingOrOnlyNonSmoking() {
        assertEquals(0, rowsOf(""""smokingInfo":{"nonSmoking":true},""").count { it is ExpandableRowItem })
        assertEquals(1, rowsOf(""""smokingInfo":{"smoking":true,"nonSmoking":true},""").count { it is ExpandableRowItem })
    }

    @Test
    fun resumingTheTabSendsTheLinksItShowsToTheHost() {
        val sent = ArrayList<ClickLogSection>()
        servePlace(""""description":"Fresh coffee","tel":"03-1234-5678",""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val poiEnd = PoiEndFragment.newInstance("G1", PlacePoiEndEvent.Overview(), null)
        hostLogger(activity) { sections, _ -> sent.addAll(sections) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, poiEnd).commitNow()
        waitFor { sent.isNotEmpty() }
        val links = sent.single { it.name == "basicinf" }.links.map { (it as LogEntry).link }
        assertEquals(listOf("headline", "address", "map", "tel", "modify"), links)
        assertEquals("overview", PageLogState.tabName)
    }

    /** Hands the overview tab, once created, the host's log sender [logger]. */
    private fun hostLogger(activity: FragmentActivity, logger: LogASender) {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is PoiEndOverviewFragment) f.logASender = logger
            }
        }, true)
    }

    private fun list(opened: Opened): RecyclerView {
        fun find(view: View): RecyclerView? = view as? RecyclerView ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) }
        }
        return find(opened.tab.requireView())!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Every text the tab's list shows, scrolling through all its rows. */
    private fun shown(opened: Opened): Set<String> {
        val list = list(opened)
        return (0 until list.adapter!!.itemCount).flatMapTo(LinkedHashSet()) { list.scrollToPosition(it); idle(); texts(list) }
    }

    /** Scrolls the list to the row showing [text] and taps it (the row's root when the text takes no tap). */
    private fun tap(opened: Opened, text: String) {
        fun find(view: View): TextView? = when (view) {
            is TextView -> view.takeIf { it.text.toString() == text }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val list = list(opened)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            idle()
            val found = find(list) ?: continue
            if (!found.hasOnClickListeners()) (found.parent as View).performClick() else found.performClick()
            idle()
            return
        }
        fail("no row shows $text")
    }

    /** Taps the rows of [layoutId], in order. */
    private fun tapRows(opened: Opened, layoutId: Int) {
        val list = list(opened)
        rows(opened).withIndex().filter { (it.value as Item).layoutId == layoutId }.forEach { (position, _) ->
            list.scrollToPosition(position)
            idle()
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
    }

    /** Opens a gourmet place whose menu tab has a course filter, so its plans load from [source]; the plan queries. */
    private fun openPlans(source: String, queries: MutableList<String>): Opened {
        api.serve("/v1/places/G1/plans") {
            queries += it.requestURI.query.orEmpty()
            200 to """{"dataSource":"$source","searchUrl":"https://plans.example/search","availableSeatMax":4,
                "availableSeatMin":2,"availableTimeFrom":"18:00","availableTimeTo":"19:00","totalCount":1,"items":[{"id":"P1",
                "cp":"$source","name":"Dinner course","url":"https://plans.example/P1","price":5000}]}"""
        }
        servePlace(""""businessCategory":{"id":1,"type":"GOURMET"},"availableTabs":[{"id":"overview","label":"overview"},
            {"id":"menu","label":"menu","filters":[{"value":"course","label":"course"}]}],""")
        val opened = openPlace()
        waitFor { opened.viewModel.overviewState.value?.planState?.plans is LoadState.Success }
        opened.hostTab()
        return opened
    }

    private fun pick(index: Int): List<String> {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val entries = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        shadowOf(dialog).clickOnItem(index)
        return entries
    }

    @Test
    fun planTimeRunsEveryHalfHourAndThePickedTimeAndDayAreSearched() {
        val queries = ArrayList<String>()
        val opened = openPlans("loco", queries)
        assertTrue("Dinner course" in shown(opened))
        tap(opened, "Choose a time")
        assertEquals(listOf("18:00", "18:30", "19:00"), pick(1))
        waitFor { queries.size == 2 }
        assertTrue(queries.last(), "time=1830" in queries.last())

        tap(opened, "Choose a day")
        val calendar = opened.tab.childFragmentManager.fragments.filterIsInstance<CalendarPickerDialog>().single()
        assertEquals("LOCO_PLAN_DAY_SETTING_REQUEST_KEY", calendar.requireArguments().getString("requestKey"))
        // The calendar's answer, as its send button posts it.
        opened.tab.parentFragmentManager.setFragmentResult(
            "LOCO_PLAN_DAY_SETTING_REQUEST_KEY",
            bundleOf("CALENDAR_PICKER_SELECTION_RESULT" to GregorianCalendar(2024, 6, 5).time),
        )
        waitFor { queries.size == 3 }
        assertTrue(queries.last(), "date=20240705" in queries.last() && "time=1830" in queries.last())
    }

    @Test
    fun planPeopleCountFromTheLeastTheSourceTakesAndItsSearchLinkOpens() {
        val queries = ArrayList<String>()
        val opened = openPlans("ikyu", queries)
        tap(opened, "Choose people")
        assertEquals(listOf("2 people", "3 people", "4 people"), pick(1))
        waitFor { queries.size == 2 }
        assertTrue(queries.last(), "person=3" in queries.last())
        // The server counts the query when it comes in; the list shows the link again once the answer is in.
        waitFor { opened.viewModel.overviewState.value?.planState?.plans is LoadState.Success }
        tap(opened, "Search more plans")
        assertEquals(listOf<Any>("https://plans.example/search"), opened.opened)
    }

    @Test
    fun couponsShowTheFirstThreeAndLinkToTheCouponTabWhenThereAreMore() {
        var count = 3
        api.serve("/v1/places/G1/coupons") {
            200 to """{"totalCount":$count,"items":[${List(count) { """{"id":"C$it","couponType":"PayPay","providerName":"Shop $it",
                "couponTitle":{"fullText":"${it + 1}0% off"},"url":"https://coupon.example/C$it"}""" }.joinToString(",")}]}"""
        }
        servePlace(""""businessCategory":{"id":1,"type":"GENERAL"},""")
        val three = openPlace()
        waitFor { three.viewModel.overviewState.value?.infoItems?.coupons is LoadState.Success }
        val threeShown = shown(three)
        assertTrue("30% off" in threeShown && "See all coupons" !in threeShown)

        count = 5
        val five = openPlace()
        waitFor { five.viewModel.overviewState.value?.infoItems?.coupons is LoadState.Success }
        five.hostTab()
        val fiveShown = shown(five)
        assertTrue("Coupons (5)" in fiveShown && "30% off" in fiveShown && "40% off" !in fiveShown)
        tap(five, "See all coupons")
        assertEquals(PoiEndTab.COUPON, findPoiEndViewModel(five.poiEnd).tabHolderSource.value)
        tap(five, "10% off")
        assertEquals(listOf<Any>("https://coupon.example/C0"), five.opened)
    }

    @Test
    fun aNearbyPlaceOpensItsOwnPlaceScreen() {
        api.serve("/v1/places/G1/recommended-places") {
            200 to """{"dataSource":"place","totalCount":1,"items":[{"name":"Cafe Two","categoryName":"Cafe",
                "nearestStation":"Station A","rating":3.5,"gid":"G2"}]}"""
        }
        servePlace(""""businessCategory":{"id":1,"type":"GENERAL"},""")
        val opened = openPlace()
        waitFor { opened.viewModel.overviewState.value?.topicsState is LoadState.Success }
        opened.hostTab()
        assertTrue(shown(opened).containsAll(listOf("Cafe Two", "Station A", "3.5")))
        tap(opened, "Cafe Two")
        assertTrue(opened.opened.single() is PoiEndFragment)
    }

    @Test
    fun visitorsMenusTakeHalfALineEachAndOpenTheirMenu() {
        api.serve("/v1/places/G1/user-menus") {
            200 to """{"totalCount":2,"menus":[{"id":"M1","name":"Menu M1","mediaItems":[]},{"id":"M2","name":"Menu M2","mediaItems":[]}]}"""
        }
        servePlace(""""businessCategory":{"id":1,"type":"GOURMET"},""")
        val opened = openPlace()
        waitFor { opened.viewModel.overviewState.value?.cmsState?.userMenus is LoadState.Success }
        opened.hostTab()
        val adapter = opened.tab.adapter!!
        val cells = rows(opened).withIndex().filter { (it.value as Item).layoutId == R.layout.view_item_poi_end_overview_menu_user_grid }
        assertEquals(2, adapter.spanCount)
        assertEquals(listOf(1, 1), cells.map { adapter.spanSizeLookup.getSpanSize(it.index) })
        tapRows(opened, R.layout.view_item_poi_end_overview_menu_user_grid)
        assertEquals(2, opened.opened.count { it is MenuEndFragment })
    }

    @Test
    fun onlyDesignersWithTheirOwnPageOpenOne() {
        api.serve("/v1/places/G1/designers") {
            200 to """{"totalCount":2,"pageInfo":{"hasNextPage":false},"items":[{"designerId":"D1","type":"stylist",
                "nickName":"Aki","hasEndPage":false},{"designerId":"D2","type":"stylist","nickName":"Ren","hasEndPage":true}]}"""
        }
        servePlace(""""businessCategory":{"id":1,"type":"BEAUTY"},""")
        val opened = openPlace(PoiEndLogData())
        waitFor { opened.viewModel.overviewState.value?.designerState is LoadState.Success }
        opened.hostTab()
        tapRows(opened, R.layout.view_item_poi_end_overview_beauty_stylist_card)
        assertTrue(opened.opened.single() is BeautyDesignerEndFragment)
    }

    @Test
    fun menuTabRowsAreTheMenuPagesThePlaceHasAndOpenThatPage() {
        servePlace(""""availableTabs":[{"id":"overview","label":"overview"},{"id":"menu","label":"menu","filters":[
            {"value":"course","label":"course list"},{"value":"cut","label":"cut list"},{"value":"book","label":"book list"}]}],""")
        val opened = openPlace()
        val texts = shown(opened)
        assertTrue("course list" in texts && "book list" in texts && "cut list" !in texts)
        tap(opened, "book list")
        val event = ViewModelProvider(opened.poiEnd)[PoiEndEventViewModel::class.java].event.value as PlacePoiEndEvent.Menu
        assertEquals(MenuTabTag.MenuBook, event.selectedTabTag)
    }
}
