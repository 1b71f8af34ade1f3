package jp.co.weltalin.android.maps.place.presentation.poiend

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent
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

    private fun waitForText(activity: FragmentActivity, text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (text !in texts(activity.window.decorView)) {
            assertTrue("timed out waiting for $text", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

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
}
