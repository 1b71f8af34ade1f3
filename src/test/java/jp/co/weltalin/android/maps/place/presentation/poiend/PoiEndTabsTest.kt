package jp.co.weltalin.android.maps.place.presentation.poiend

import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.maps.place.presentation.beauty.designerend.BeautyDesignerEndFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.coupon.CouponViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.coupon.PoiEndCouponFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.photo.PoiEndPhotoTabFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.photo.PoiEndPhotoTabViewModel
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
 * The place screen's tabs: the screen (PoiEndFragment, opened for a place) loads the place from the place API on a
 * local server, lists the tabs the place has, and each tab's page shows its data from the same server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PoiEndTabsTest {

    @get:Rule
    val api = LocalApiServer("place.api.server")

    /** Serves the place G1 with the one tab [tabId]. */
    private fun servePlace(tabId: String) {
        api.serve("/v1/places/G1") {
            200 to """{"name":"Cafe One","availableTabs":[{"id":"$tabId","label":"$tabId"}],
                "slicedCoupons":{"items":[],"totalCount":0}}"""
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
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitForText(activity: FragmentActivity, text: String) = waitFor { text in texts(activity.window.decorView) }

    @Test
    fun couponTabListsThePlacesCoupons() {
        servePlace("coupon")
        api.serve("/v1/places/G1/coupons") {
            200 to """{"totalCount":1,"items":[{"id":"C1","couponType":"PayPay","providerName":"Pay shop",
                "couponTitle":{"fullText":"10% off"},"url":"https://coupon.example/C1"}]}"""
        }
        val activity = openPlace()
        waitForText(activity, "10% off")
        assertTrue("Pay shop" in texts(activity.window.decorView))
    }

    @Test
    fun couponTabShowsNoCouponsWhenTheirCallFails() {
        servePlace("coupon")
        api.serve("/v1/places/G1/coupons") { 500 to "" }
        val activity = openPlace()
        val poiEnd = activity.supportFragmentManager.fragments.single()
        waitFor { poiEnd.childFragmentManager.fragments.any { it is PoiEndCouponFragment } }
        val coupons = ViewModelProvider(poiEnd)[CouponViewModel::class.java].coupons
        waitFor { coupons.value != null }
        assertEquals(emptyList<Any>(), coupons.value)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    private fun serveDesigners(vararg answers: Pair<Int, String>) {
        var call = 0
        api.serve("/v1/places/G1/designers") { answers[minOf(call++, answers.size - 1)] }
    }

    private val designers = 200 to """{"totalCount":1,"pageInfo":{"hasNextPage":false},"items":[{"designerId":"D1",
        "type":"stylist","nickName":"Aki","position":"Top stylist","hasEndPage":false}]}"""

    @Test
    fun designerTabListsThePlacesDesigners() {
        servePlace("designer")
        serveDesigners(designers)
        val activity = openPlace()
        waitForText(activity, "Aki")
        assertTrue("Top stylist" in texts(activity.window.decorView))
    }

    @Test
    fun designerTabOffersRetryAfterAServerErrorAndLoadsAgain() {
        servePlace("designer")
        serveDesigners(500 to "", designers)
        val activity = openPlace()
        waitFor { activity.findViewById<View>(R.id.retry_button) != null }
        val retry = activity.findViewById<View>(R.id.retry_button)
        assertEquals(View.VISIBLE, retry.visibility)
        retry.performClick()
        waitForText(activity, "Aki")
        assertEquals(View.GONE, (retry.parent as View).visibility)
    }

    @Test
    fun designerTabOffersNoRetryWhenThePlaceHasNoDesigners() {
        servePlace("designer")
        serveDesigners(404 to "")
        val activity = openPlace()
        waitFor { activity.findViewById<View>(R.id.retry_button) != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.retry_button).visibility)
    }

    private fun photo(id: String) = """{"createdAt":"2024-07-05","updatedAt":"2024-07-05","imageId":"$id",
        "imageUrlMap":{"origin":"https://img.example/$id.jpg"},"isCmsSource":false}"""

    @Test
    fun photoTabListsThePlacesPhotos() {
        servePlace("photo")
        api.serve("/v1/places/G1/images") {
            200 to """{"totalCount":2,"pageInfo":{"hasNextPage":false},"items":[${photo("P1")},${photo("P2")}]}"""
        }
        val activity = openPlace()
        waitFor { activity.findViewById<RecyclerView>(R.id.thumbnail_list)?.adapter?.itemCount == 2 }
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.photo_list).adapter!!.itemCount)
    }

    @Test
    fun photoTabShowsNoPhotosWhenTheirCallFails() {
        servePlace("photo")
        var calls = 0
        api.serve("/v1/places/G1/images") { calls++; 500 to "" }
        val activity = openPlace()
        val poiEnd = activity.supportFragmentManager.fragments.single()
        waitFor { poiEnd.childFragmentManager.fragments.any { it is PoiEndPhotoTabFragment } && calls > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(null, ViewModelProvider(poiEnd)[PoiEndPhotoTabViewModel::class.java].photoLiveData.value?.data)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.thumbnail_list).adapter!!.itemCount)
    }

    private fun openDesigner(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BeautyDesignerEndFragment.newInstance("G1", "D1", null))
            .commitNow()
        return activity
    }

    @Test
    fun designerPageShowsTheDesignerAndThePlacesOtherDesigners() {
        api.serve("/v1/places/G1/designers/D1") { 200 to """{"nickName":"Aki","position":"Top stylist"}""" }
        serveDesigners(200 to """{"totalCount":1,"pageInfo":{"hasNextPage":false},"items":[{"designerId":"D2",
            "type":"stylist","nickName":"Mio","hasEndPage":true}]}""")
        val activity = openDesigner()
        waitForText(activity, "Mio")
        assertTrue("Aki" in texts(activity.window.decorView))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.content).visibility)
    }

    @Test
    fun designerPageShowsTheErrorPageWhenTheDesignerIsNotFound() {
        api.serve("/v1/places/G1/designers/D1") { 404 to "" }
        serveDesigners(designers)
        val activity = openDesigner()
        waitFor { activity.findViewById<View>(R.id.retry_button) != null }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.content).visibility)
        assertTrue("Aki" !in texts(activity.window.decorView))
    }

    @Test
    fun noticeTabListsThePlacesNoticesAndOpensAFoldedText() {
        api.serve("/v1/places/G1") {
            200 to """{"name":"Cafe One","availableTabs":[{"id":"notice","label":"notice"}],
                "noticeItems":[{"id":"N1","label":"News","title":"New menu","description":"Line one",
                "updatedDate":"2024-07-05"}],"slicedCoupons":{"items":[],"totalCount":0}}"""
        }
        val activity = openPlace()
        waitForText(activity, "New menu")
        val shown = texts(activity.window.decorView)
        assertTrue("News" in shown && "Line one" in shown)
        assertTrue(shown.any { it.endsWith(" : 2024/07/05") })
        val body = activity.findViewById<TextView>(R.id.notice_body)
        assertEquals(3, body.maxLines)
        body.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Int.MAX_VALUE, activity.findViewById<TextView>(R.id.notice_body).maxLines)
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
