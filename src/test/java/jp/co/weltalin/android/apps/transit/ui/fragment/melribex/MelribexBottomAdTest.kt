package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.Manifest
import android.os.Looper
import android.view.View
import adserver.AdServer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The operation-info tab's bottom ad slot: the page asks the ad server (the stand-in on localhost, through the
 * setting transit.ad.server) for its ad unit, and shows the slot once an ad came; with no ad the slot stays hidden.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class MelribexBottomAdTest {

    @get:Rule
    val api = LocalApiServer()
    private val ads = AdServer()
    private var started: ActivityController<Transit>? = null

    @Before
    fun startServers() {
        api.serve("/v1/melribex/train") { 200 to """{"feature":[]}""" }
        ads.start()
        System.setProperty("transit.ad.server", ads.url())
    }

    @After
    fun stopServers() {
        started?.pause()?.stop()?.destroy()
        ads.stop()
        System.clearProperty("transit.ad.server")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the app and opens the operation-info tab from the bottom menu; returns its page. */
    private fun openTab(): MelribexFragment {
        // The installed app holds its normal permissions, INTERNET among them, which the ad client checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        val opened = openMelribexTab()
        started = opened.controller
        return opened.page
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    @Test
    fun theTabAsksForItsAdAndShowsTheSlot() {
        ads.ads = JSONArray().put(
            JSONObject().put("title", "Rail pass ad").put("description", "Ride more")
                .put("lp_url", "https://shop.example/lp")
        )
        val page = openTab()
        val slot = page.binding!!.bottomAdView
        idleUntil { page.melribexViewModel?.state?.value == app.melreno.melribex.AdViewModel.State.Loaded }

        assertEquals(listOf("YOUR_AD_UNIT_ID"), ads.requests.map { it["adunit_id"] })
        // The page asks for autoplaying video ads.
        assertEquals("1", ads.requests[0]["video_autoplay"])
        assertEquals(View.VISIBLE, slot.visibility)
    }

    @Test
    fun withNoAdTheSlotStaysHidden() {
        ads.ads = null
        val page = openTab()
        idleUntil { page.melribexViewModel?.state?.value == app.melreno.melribex.AdViewModel.State.Failed }

        assertEquals(1, ads.requests.size)
        assertEquals(View.GONE, page.binding!!.bottomAdView.visibility)
    }
}
