package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import adserver.AdServer
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ad.YdaTextLarge
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The route search top's ads: when the home tab shows the search page it asks for the page's ads; on the app's
 * first start the load waits half a second. The page then asks the ad server (the stand-in on localhost, through the
 * setting transit.ad.server) for its bottom ad and its top ad, and shows them; with no ad the top slot shows its
 * error state and the bottom slot is hidden.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class NaviSearchAdTest {

    private val ads = AdServer()
    private var started: ActivityController<Transit>? = null

    @Before
    fun startServer() {
        ads.start()
        System.setProperty("transit.ad.server", ads.url())
    }

    @After
    fun stopServer() {
        started?.pause()?.stop()?.destroy()
        ads.stop()
        System.clearProperty("transit.ad.server")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    /** Starts the app (its first start); returns the home tab's search page once its first ad load is due. */
    private fun startApp(): NaviSearchFragment {
        // The installed app holds its normal permissions, INTERNET among them, which the ad client checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        started = controller
        idle()
        val home = controller.get().supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        val page = home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
        // On the first start the load waits half a second.
        assertTrue(ads.requests.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return page
    }

    private fun firstTimeFlag(): Boolean {
        val app = RuntimeEnvironment.getApplication()
        return app.getSharedPreferences(app.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
            .getBoolean(app.getString(R.string.prefs_is_first_time_app_top_ad_loading), true)
    }

    @Test
    fun theSearchPageShowsTheAdServersTopAndBottomAds() {
        ads.ads = JSONArray().put(
            JSONObject().put("title", "Search ad").put("description", "Shop").put("design_code", "yda_text")
                .put("lp_url", "https://shop.example/lp").put("imps_url", ads.impsUrl())
        )
        val page = startApp()
        val top = page.viewBinding.topAdView
        val bottom = page.viewBinding.bottomAdView
        idleUntil { top.binding.ydnAd.nativeAdData != null && bottom.childCount > 0 && ads.impressions.get() >= 2 }

        // One request for the bottom slot and one for the top slot.
        assertEquals(listOf("AD_UNIT_ID_PLACEHOLDER", "AD_UNIT_ID_PLACEHOLDER"), ads.requests.map { it["adunit_id"] })
        assertEquals("Search ad", top.binding.ydnAd.nativeAdData!!.title)
        assertEquals(View.VISIBLE, top.binding.ydnAd.visibility)
        assertEquals(View.GONE, top.binding.loadingView.visibility)
        assertEquals(View.GONE, top.binding.errorView.visibility)
        // Both slots lay the text ad's view, which draws its title.
        assertEquals("Search ad", (top.binding.ydnAd.getChildAt(0) as YdaTextLarge).binding.title.text.toString())
        assertTrue(bottom.getChildAt(0) is YdaTextLarge)
        assertEquals(View.VISIBLE, bottom.visibility)
        // Each shown ad sends its impression beacon; the first start's delay is spent.
        assertEquals(2, ads.impressions.get())
        assertFalse(firstTimeFlag())
    }

    @Test
    fun withNoAdTheTopSlotShowsItsErrorAndTheBottomSlotIsHidden() {
        ads.ads = null
        val page = startApp()
        val top = page.viewBinding.topAdView
        val bottom = page.viewBinding.bottomAdView
        idleUntil { ads.requests.size == 2 && top.binding.errorView.visibility == View.VISIBLE && bottom.visibility == View.GONE }

        assertEquals(2, ads.requests.size)
        assertEquals(View.VISIBLE, top.binding.errorView.visibility)
        assertEquals(View.GONE, top.binding.ydnAd.visibility)
        assertEquals(View.GONE, bottom.visibility)
        assertEquals(0, bottom.childCount)
    }
}
