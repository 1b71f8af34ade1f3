package jp.co.weltalin.android.maps.place.presentation.menuend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sun.net.httpserver.HttpExchange
import java.time.Duration
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.bridge.ContentHost
import jp.co.weltalin.android.maps.place.presentation.media.viewer.MenuEndMediaViewerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import za.ResourceState

/**
 * The menu page: opened for a menu of a place (as the overview tab opens it), it loads the menu, the place's name,
 * the menu's reviews and the place's other menus from the place API on a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w400dp-h1600dp")
class MenuEndFragmentTest {

    @get:Rule
    val api = LocalApiServer("place.api.server")

    private val menu = 200 to """{"id":"M1","jbuId":"J1","name":"Lunch set","price":"1,200 yen","reviewCount":2,
        "isServiceable":true,"rating":"4.5","ratings":{},"mediaItems":[{"id":"I1","type":"image",
        "imageUrlMap":{"origin":"https://img.example/I1.jpg"}}],
        "dataSources":[{"text":"Menu data: Shop guide","url":"https://guide.example/M1"}]}"""

    private fun review(id: String, text: String) =
        """{"kuchikomiId":"$id","user":{"name":"Aki"},"content":"$text","rating":"4","createdAt":"2024-07-05"}"""

    private fun reviews(hasNextPage: Boolean, vararg items: String) =
        200 to """{"totalCount":20,"pageInfo":{"nextOffset":10,"hasNextPage":$hasNextPage},"items":[${items.joinToString()}]}"""

    /** Serves the place's name, the menu ([menuAnswers] in turn), one review and the other menu "Dinner set". */
    private fun serve(vararg menuAnswers: Pair<Int, String> = arrayOf(menu)) {
        var call = 0
        api.serve("/v1/places/G1") { 200 to """{"name":"Cafe One","slicedCoupons":{"items":[],"totalCount":0}}""" }
        api.serve("/v1/menus/M1") { menuAnswers[minOf(call++, menuAnswers.size - 1)] }
        api.serve("/v1/menus/M1/reviews") { reviews(false, review("R1", "Tasty and warm")) }
        api.serve("/v1/places/J1/other-menus") {
            200 to """{"totalCount":1,"menus":[{"id":"M2","name":"Dinner set","price":"2,000 yen","reviewCount":0,
                "rating":0.0,"ratings":{"zeroPointFive":0,"five":0,"four":0,"fourPointFive":0,"onePointFive":0,
                "three":0,"threePointFive":0,"two":0,"twoPointFive":0},"mediaItems":[],"isServiceable":true,
                "lastModified":"2024-07-05"}]}"""
        }
    }

    private fun open(host: ContentHost? = null): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = MenuEndFragment.newInstance("G1", "M1", "Cafe One", null).also { it.contentHost = host }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return activity
    }

    /** A host that shows each page it is handed over the menu page. */
    private fun hostOf(activity: () -> FragmentActivity) = object : ContentHost {
        override fun navigate(fragment: Fragment) {
            activity().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(activity: FragmentActivity) = texts(activity.window.decorView)

    private fun waitForText(activity: FragmentActivity, text: String) = waitFor { text in shown(activity) }

    @Test
    fun showsTheMenuItsReviewsThePlacesOtherMenusAndTheSourceLink() {
        serve()
        val activity = open()
        // The menu, its reviews and the other menus come from three calls, in any order.
        waitFor { shown(activity).containsAll(listOf("Dinner set", "Lunch set", "1,200 yen", "Tasty and warm", "Menu data: Shop guide")) }
        assertEquals("Cafe One", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.in_full_loading_with_back).visibility)
    }

    @Test
    fun theErrorPageOffersRetryAfterAServerErrorAndLoadsAgain() {
        serve(500 to "", menu)
        val activity = open()
        waitFor { activity.findViewById<View>(R.id.retry_button) != null }
        val retry = activity.findViewById<View>(R.id.retry_button)
        assertEquals(View.VISIBLE, retry.visibility)
        retry.performClick()
        waitForText(activity, "Lunch set")
        assertEquals(View.GONE, (retry.parent as View).visibility)
    }

    @Test
    fun aMenuErrorShowsTheErrorPageWhileThePlacesNameIsStillLoading() {
        serve(500 to "")
        // The name's answer is held back: the request is kept open, unanswered, until the end.
        val held = mutableListOf<HttpExchange>()
        api.server.removeContext("/v1/places/G1")
        api.server.createContext("/v1/places/G1") { synchronized(held) { held += it } }
        try {
            val activity = open()
            val page = activity.supportFragmentManager.fragments.single() as MenuEndFragment
            waitFor { page.viewModel.state.value!!.base is ResourceState.Error }
            assertTrue(page.viewModel.state.value!!.name is ResourceState.Loading)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.retry_button)?.visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.in_full_loading_with_back).visibility)
        } finally {
            synchronized(held) { held.forEach(HttpExchange::close) }
        }
    }

    @Test
    fun aMenuTheServerRefusesOrNoLongerServesShowsTheErrorPageWithoutRetry() {
        for (answer in listOf(403 to "", 200 to menu.second.replace("\"isServiceable\":true", "\"isServiceable\":false"))) {
            serve(answer)
            val activity = open()
            waitFor { activity.findViewById<View>(R.id.retry_button) != null }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, activity.findViewById<View>(R.id.retry_button).visibility)
            assertTrue("Lunch set" !in shown(activity))
        }
    }

    @Test
    fun choosingAnOrderLoadsTheReviewsAgainInIt() {
        serve()
        api.serve("/v1/menus/M1/reviews") {
            if ("sort=rating_desc" in it.requestURI.query) reviews(false, review("R2", "Best first"))
            else reviews(false, review("R1", "Tasty and warm"))
        }
        val activity = open()
        waitForText(activity, "Tasty and warm")
        activity.findViewById<View>(R.id.menu_end_sort).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.single() as MenuEndFragment
        val sheet = page.childFragmentManager.fragments.single() as DialogFragment
        val choice = sheet.requireDialog().window!!.decorView
        clickText(choice, activity.getString(R.string.sort_result_by_estimate_highest))
        waitForText(activity, "Best first")
        assertTrue("Tasty and warm" !in shown(activity))
    }

    @Test
    fun moreReviewsAddTheNextPage() {
        serve()
        val offsets = mutableListOf<String>()
        api.serve("/v1/menus/M1/reviews") {
            val offset = Regex("offset=(\\d+)").find(it.requestURI.query)!!.groupValues[1].also(offsets::add)
            if (offset == "0") reviews(true, review("R1", "Tasty and warm")) else reviews(false, review("R2", "Second page"))
        }
        val activity = open()
        waitFor { activity.findViewById<View>(R.id.menu_end_more) != null }
        activity.findViewById<View>(R.id.menu_end_more).performClick()
        waitForText(activity, "Second page")
        assertTrue("Tasty and warm" in shown(activity))
        assertEquals("10", offsets.last())
    }

    @Test
    fun aPhotoOfTheMenuOpensTheMediaViewer() {
        serve()
        lateinit var activity: FragmentActivity
        activity = open(hostOf { activity })
        waitForText(activity, "Lunch set")
        (activity.findViewById<ViewGroup>(R.id.menu_end_media)).getChildAt(0).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is MenuEndMediaViewerFragment } }
    }

    @Test
    fun anOtherMenuOpensItsMenuPage() {
        serve()
        lateinit var activity: FragmentActivity
        activity = open(hostOf { activity })
        waitForText(activity, "Dinner set")
        (activity.findViewById<ViewGroup>(R.id.menu_end_other_menus)).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pages = activity.supportFragmentManager.fragments.filterIsInstance<MenuEndFragment>()
        assertEquals(listOf("G1", "G1"), pages.map { it.gId })
        assertEquals("M2", pages.last().viewModel.menuId)
    }

    private fun clickText(view: View, text: String): Boolean = when {
        view is TextView && view.text.toString() == text -> view.performClick().let { true }
        view is ViewGroup -> (0 until view.childCount).any { clickText(view.getChildAt(it), text) }
        else -> false
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
