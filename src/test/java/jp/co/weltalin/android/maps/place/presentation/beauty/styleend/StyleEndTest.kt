package jp.co.weltalin.android.maps.place.presentation.beauty.styleend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.beauty.designerend.BeautyDesignerEndFragment
import jp.co.weltalin.android.maps.place.presentation.bridge.ContentHost
import jp.co.weltalin.android.maps.place.presentation.media.viewer.StyleEndMediaViewerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The style page (StyleEndFragment, as the overview and style tabs open it for a place's style): the style and the
 * place's other designers for it from the place API on a local server, its rows, and the pages its taps open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StyleEndTest {

    @get:Rule
    val api = LocalApiServer("place.api.server")

    private val opened = mutableListOf<Fragment>()

    private fun image(id: String) = """{"imageUrlMap":{"origin":"https://img.example/$id.jpg"}}"""

    private val hairStyle = """{"type":"hair","styleId":"S1","title":"Soft bob","images":[${image("a")},${image("b")}],
        "hashTags":["bob","short"],"placeName":"Salon One","description":"Light and airy","designerId":"D1",
        "categories":["hair"],"gender":"ladies","hairLength":"short","targetAges":"20s",
        "mainDesigner":{"designerId":"D1","type":"stylist","nickName":"Aki","position":"Top stylist"}}"""

    private fun designer(id: String, name: String, hasEndPage: Boolean) =
        """{"designerId":"$id","type":"stylist","nickName":"$name","hasEndPage":$hasEndPage}"""

    private fun serveDesigners(vararg items: String) = api.serve("/v1/places/G1/designers") {
        200 to """{"totalCount":${items.size},"pageInfo":{"hasNextPage":false},"items":[${items.joinToString(",")}]}"""
    }

    private fun openStyle(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = StyleEndFragment.newInstance("G1", "S1", null)
        page.contentHost = object : ContentHost {
            override fun navigate(fragment: Fragment) {
                opened += fragment
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return activity
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(activity: FragmentActivity) = texts(activity.window.decorView)

    private fun tapText(activity: FragmentActivity, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        (find(activity.window.decorView)!!.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsAHairStyleWithItsDesignerAndThePlacesOtherDesigners() {
        api.serve("/v1/places/G1/styles/S1") { 200 to hairStyle }
        serveDesigners(designer("D2", "Mio", true))
        val activity = openStyle()
        waitFor { "Mio" in shown(activity) }
        val shown = shown(activity)
        assertTrue("Soft bob" in shown && "1/2" in shown && "#bob #short" in shown && "Salon One" in shown)
        assertTrue("ladies / short / 20s" in shown && "Light and airy" in shown && "Aki" in shown)
        val titles = listOf(R.string.beauty_stylist_incharge, R.string.beauty_other_stylist_possible).map(activity::getString)
        assertTrue(shown.containsAll(titles))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.include_loading).visibility)
    }

    @Test
    fun aNailStyleHasNoAttributesAndNamesItsStaff() {
        api.serve("/v1/places/G1/styles/S1") {
            200 to """{"type":"nail","styleId":"S1","title":"Spring tips","images":[],"designerId":"D1",
                "categories":["nail"],"mainDesigner":{"designerId":"D1","type":"staff","nickName":"Aki"}}"""
        }
        serveDesigners(designer("D2", "Mio", true))
        val activity = openStyle()
        waitFor { "Mio" in shown(activity) }
        val titles = listOf(R.string.beauty_staff_incharge, R.string.beauty_staff_other_option).map(activity::getString)
        assertTrue(shown(activity).containsAll(titles))
        assertEquals("0/0", activity.findViewById<TextView>(R.id.page_indicator).text.toString())
        assertEquals(3, activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun theStyleIsShownWithoutOtherDesignersWhenTheirCallFails() {
        api.serve("/v1/places/G1/styles/S1") { 200 to hairStyle }
        api.serve("/v1/places/G1/designers") { 500 to "" }
        val activity = openStyle()
        waitFor { "Aki" in shown(activity) }
        assertFalse(activity.getString(R.string.beauty_other_stylist_possible) in shown(activity))
    }

    @Test
    fun aDesignerWithAPageOpensItAndOneWithoutDoesNot() {
        api.serve("/v1/places/G1/styles/S1") { 200 to hairStyle }
        serveDesigners(designer("D2", "Mio", false), designer("D3", "Ren", true))
        val activity = openStyle()
        waitFor { "Ren" in shown(activity) }
        tapText(activity, "Mio")
        assertTrue(opened.isEmpty())
        tapText(activity, "Ren")
        val page = opened.single() as BeautyDesignerEndFragment
        assertEquals("D3", page.requireArguments().getString("BUNDLE_KEY_STYLIST_ID"))
        assertEquals("G1", page.requireArguments().getString("BUNDLE_KEY_GID"))
    }

    @Test
    fun thePhotoButtonOpensTheViewerOnTheStylesPhotos() {
        api.serve("/v1/places/G1/styles/S1") { 200 to hairStyle }
        serveDesigners()
        val activity = openStyle()
        waitFor { "Aki" in shown(activity) }
        activity.findViewById<View>(R.id.photo_button).performClick()
        val viewer = opened.single() as StyleEndMediaViewerFragment
        assertEquals("G1", viewer.gId)
        assertEquals(2, viewer.requireArguments().getParcelableArrayList<android.os.Parcelable>("mediaViewerModelList")!!.size)
    }

    @Test
    fun aMissingStyleShowsTheErrorWithoutRetry() {
        api.serve("/v1/places/G1/styles/S1") { 404 to "" }
        serveDesigners()
        val activity = openStyle()
        waitFor { activity.findViewById<View>(R.id.retry_button) != null }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.retry_button).visibility)
    }

    @Test
    fun aServerErrorOffersRetryWhichLoadsTheStyle() {
        var calls = 0
        api.serve("/v1/places/G1/styles/S1") { if (calls++ == 0) 500 to "" else 200 to hairStyle }
        serveDesigners()
        val activity = openStyle()
        waitFor { activity.findViewById<View>(R.id.retry_button) != null }
        activity.findViewById<View>(R.id.retry_button).performClick()
        waitFor { "Aki" in shown(activity) }
        assertEquals(null, activity.findViewById<View>(R.id.retry_button))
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
