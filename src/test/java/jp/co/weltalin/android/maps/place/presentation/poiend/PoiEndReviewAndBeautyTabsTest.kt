package jp.co.weltalin.android.maps.place.presentation.poiend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import androidx.fragment.app.Fragment
import jp.co.weltalin.android.maps.place.presentation.beauty.styleend.StyleEndFragment
import jp.co.weltalin.android.maps.place.presentation.bridge.ContentHost
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.style.PoiEndBeautyStyleTabFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.style.BeautyStyleFilterType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The place screen's review, beauty-menu and style tabs: the screen (PoiEndFragment, opened for a place) loads the
 * place from the place API on a local server and each tab's page shows its data from the same server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PoiEndReviewAndBeautyTabsTest {

    @get:Rule
    val api = LocalApiServer("place.api.server")

    /** Serves the place G1 with the one tab [tab] (its JSON) and the [more] fields. */
    private fun servePlace(tab: String, more: String = "") {
        api.serve("/v1/places/G1") {
            200 to """{"name":"Salon One","availableTabs":[$tab],$more"slicedCoupons":{"items":[],"totalCount":0}}"""
        }
    }

    private fun openPlace(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PoiEndFragment.newInstance("G1", PlacePoiEndEvent.Overview(), null))
            .commitNow()
        return activity
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(activity: FragmentActivity) = texts(activity.window.decorView)

    private fun waitForText(activity: FragmentActivity, text: String) = waitFor { text in shown(activity) }

    private fun review(id: String, title: String) = """{"createdAt":"2024-07-05","updatedAt":"2024-07-05",
        "kuchikomiId":"$id","title":"$title","content":"Text of $title","rating":"4.0","user":{"name":"Aki"},
        "media":[],"fromPayPayGourmet":false}"""

    @Test
    fun reviewTabListsThePlacesReviewsNewestFirst() {
        servePlace("""{"id":"review","label":"Reviews"}""")
        var query = ""
        api.serve("/v1/places/G1/reviews") {
            query = it.requestURI.query
            200 to """{"totalCount":1,"pageInfo":{"hasNextPage":false},"items":[${review("K1", "Great cut")}]}"""
        }
        val activity = openPlace()
        waitForText(activity, "Great cut")
        assertTrue("Text of Great cut" in shown(activity))
        assertTrue(query, "sort=created_desc" in query && "offset=0" in query)
    }

    @Test
    fun reviewTabOffersRetryAfterAServerErrorAndReadsAgain() {
        servePlace("""{"id":"review","label":"Reviews"}""")
        var calls = 0
        api.serve("/v1/places/G1/reviews") {
            if (calls++ == 0) 500 to "" else
                200 to """{"totalCount":1,"pageInfo":{"hasNextPage":false},"items":[${review("K1", "Great cut")}]}"""
        }
        val activity = openPlace()
        waitFor { activity.findViewById<View>(R.id.retry_button)?.isShown == true }
        activity.findViewById<View>(R.id.retry_button).performClick()
        waitForText(activity, "Great cut")
        assertEquals(View.INVISIBLE, (activity.findViewById<View>(R.id.retry_button).parent as View).visibility)
    }

    @Test
    fun reviewTabOffersNoRetryWhenThePlaceHasNoReviews() {
        servePlace("""{"id":"review","label":"Reviews"}""")
        api.serve("/v1/places/G1/reviews") { 404 to "" }
        val activity = openPlace()
        waitFor { activity.findViewById<View>(R.id.retry_button) != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.retry_button).visibility)
    }

    private val menus = """"cmsMenus":[{"name":"Basic cut","type":"cut","price":"4000"},{"name":"Kids cut","type":"cut"},
        {"name":"Full color","type":"color"}],"""

    @Test
    fun beautyMenuTabShowsTheMenusInASectionPerTagNumberedOn() {
        servePlace(
            """{"id":"beauty_menu","label":"Menu","filters":[{"value":"cut","label":"Cut"},{"value":"color","label":"Color"}]}""",
            menus
        )
        val activity = openPlace()
        waitForText(activity, "3. Full color")
        val texts = shown(activity)
        assertTrue(texts.toString(), listOf("1. Basic cut", "4000", "2. Kids cut", "Cut", "Color").all { it in texts })
        val tags = activity.findViewById<RecyclerView>(R.id.tag_recycler_view)
        assertEquals(View.VISIBLE, tags.visibility)
        tags.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tags.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
    }

    @Test
    fun beautyMenuTabWithoutTagsShowsAllMenusInOneSectionAndNoTagBar() {
        servePlace("""{"id":"beauty_menu","label":"Menu"}""", menus)
        val activity = openPlace()
        waitForText(activity, "3. Full color")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tag_recycler_view).visibility)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.menu_recycler_view).adapter!!.itemCount)
    }

    @Test
    fun beautyMenuTabOffersRetryWhenThePlaceFailsToLoadAgainAndShowsTheMenusAfterIt() {
        var failing = false
        api.serve("/v1/places/G1") {
            if (failing) 500 to "" else 200 to """{"name":"Salon One","availableTabs":[{"id":"beauty_menu","label":"Menu"}],
                $menus"slicedCoupons":{"items":[],"totalCount":0}}"""
        }
        val activity = openPlace()
        waitForText(activity, "3. Full color")
        failing = true
        val poiEnd = activity.supportFragmentManager.fragments.single() as PoiEndFragment
        poiEnd.viewModel.retry()
        val list = activity.findViewById<RecyclerView>(R.id.menu_recycler_view)
        waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.retry_button) != null }
        val retry = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.retry_button)
        assertEquals(View.VISIBLE, retry.visibility)
        failing = false
        retry.performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.menu_recycler_view)?.findViewHolderForAdapterPosition(0)
            ?.itemView?.findViewById<View>(R.id.retry_button) == null && "3. Full color" in shown(activity) }
    }

    private fun style(id: String, title: String) = """{"styleId":"$id","title":"$title","images":[],"designerId":"D1",
        "categories":["HAIR_CUT"],"type":"hair"}"""

    /** Serves the styles: Bob alone when asked for women's styles, Bob and Crop otherwise; [queries] gets each query. */
    private fun serveStyles(queries: MutableList<String>) {
        api.serve("/v1/places/G1/styles") {
            val query = it.requestURI.query.orEmpty()
            queries += query
            val items = if ("gender=FEMALE" in query) style("S1", "Bob") else style("S1", "Bob") + "," + style("S2", "Crop")
            200 to """{"totalCount":2,"pageInfo":{"hasNextPage":false},"items":[$items]}"""
        }
    }

    @Test
    fun styleTabListsTheStylesAndFiltersThemByTheChosenGender() {
        servePlace("""{"id":"style","label":"Styles"}""", """"businessCategory":{"id":1,"subType":"HAIR"},""")
        val queries = mutableListOf<String>()
        serveStyles(queries)
        val activity = openPlace()
        waitForText(activity, "Crop")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.filter_recycler_view).visibility)
        activity.findViewById<RecyclerView>(R.id.filter_recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { findText(activity, "Personal info sex female") != null }
        findText(activity, "Personal info sex female")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        findView(activity, R.id.check_list_done)!!.performClick()
        waitFor { "Crop" !in shown(activity) }
        assertTrue("Bob" in shown(activity))
        assertTrue(queries.toString(), "gender=FEMALE" in queries.last())
        assertTrue("Gender (1)" in shown(activity))
    }

    @Test
    fun styleCardTapOpensTheStylesPageThroughTheHost() {
        servePlace("""{"id":"style","label":"Styles"}""", """"businessCategory":{"id":1,"subType":"HAIR"},""")
        serveStyles(mutableListOf())
        val activity = openPlace()
        waitForText(activity, "Crop")
        val opened = mutableListOf<Fragment>()
        val poiEnd = activity.supportFragmentManager.fragments.single()
        (poiEnd.childFragmentManager.fragments.single { it is PoiEndBeautyStyleTabFragment } as PoiEndBeautyStyleTabFragment)
            .contentHost = object : ContentHost {
            override fun navigate(fragment: Fragment) {
                opened += fragment
            }
        }
        activity.findViewById<RecyclerView>(R.id.style_recycler_view).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val page = opened.single()
        assertTrue(page is StyleEndFragment)
        assertEquals("S2", page.arguments!!.getString("styleId"))
        assertEquals("G1", page.arguments!!.getString("gid"))
    }

    @Test
    fun styleTabOfANailSalonHasNoFilterRow() {
        servePlace("""{"id":"style","label":"Styles"}""", """"businessCategory":{"id":1,"subType":"NAIL"},""")
        serveStyles(mutableListOf())
        val activity = openPlace()
        waitForText(activity, "Crop")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.filter_recycler_view).visibility)
    }

    @Test
    fun styleFilterOfAllOptionsFiltersNothing() {
        assertEquals(listOf("FEMALE"), BeautyStyleFilterType.GENDER.queryValues(setOf(2)))
        assertEquals(emptyList<String>(), BeautyStyleFilterType.GENDER.queryValues(setOf(0, 2)))
    }

    /** The view with [id] in any window (the sheet has its own). */
    private fun findView(activity: FragmentActivity, id: Int): View? =
        windows(activity).firstNotNullOfOrNull { it.findViewById<View>(id) }

    private fun findText(activity: FragmentActivity, text: String): View? =
        windows(activity).firstNotNullOfOrNull { root -> textViews(root).firstOrNull { it.text.toString() == text && it.isShown } }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The activity's window and those of the sheets its fragments show. */
    private fun windows(activity: FragmentActivity): List<View> =
        listOf(activity.window.decorView) + fragments(activity.supportFragmentManager.fragments)
            .mapNotNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView }

    private fun fragments(list: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> =
        list + list.flatMap { fragments(it.childFragmentManager.fragments) }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
