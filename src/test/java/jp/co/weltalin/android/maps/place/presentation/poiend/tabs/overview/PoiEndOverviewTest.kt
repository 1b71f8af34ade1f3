package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import basicinfo.ExpandableRowItem
import basicinfo.NewOpenItem
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent
import log.LogASender
import logdata.ClickLogSection
import logentry.LogEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pagelog.PageLogState
import state.LoadState

/**
 * The place screen's overview tab: the screen (PoiEndFragment, opened for a place) loads the place from the place
 * API on a local server, and its overview tab lists the place's rows and loads its sections from the same server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PoiEndOverviewTest {

    @get:Rule
    val api = LocalApiServer("place.api.server")

    /** Serves the place G1 with the overview tab and the answer's other keys [fields]; its other calls find nothing. */
    private fun servePlace(fields: String) {
        api.serve("/v1/places/G1/") { 404 to "" }
        api.serve("/v1/places/G1") {
            200 to """{"name":"Cafe One","availableTabs":[{"id":"overview","label":"overview"}],$fields
                "slicedCoupons":{"items":[],"totalCount":0}}"""
        }
    }

    private class Opened(val activity: FragmentActivity, val poiEnd: Fragment) {
        val viewModel: PoiEndOverviewViewModel get() = ViewModelProvider(poiEnd)[PoiEndOverviewViewModel::class.java]
        val tab: PoiEndOverviewFragment get() = poiEnd.childFragmentManager.fragments.filterIsInstance<PoiEndOverviewFragment>().single()
    }

    private fun openPlace(): Opened {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val poiEnd = PoiEndFragment.newInstance("G1", PlacePoiEndEvent.Overview(), null)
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
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is PoiEndOverviewFragment) f.logASender = LogASender { sections, _ -> sent.addAll(sections) }
            }
        }, true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, poiEnd).commitNow()
        waitFor { sent.isNotEmpty() }
        val links = sent.single { it.name == "basicinf" }.links.map { (it as LogEntry).link }
        assertEquals(listOf("headline", "address", "map", "tel", "modify"), links)
        assertEquals("overview", PageLogState.tabName)
    }
}
