package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import adserver.AdServer
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ad.SearchResultListBottomAdManager
import jp.co.weltalin.android.apps.transit.ad.YdaTextLarge
import jp.co.weltalin.android.apps.transit.ad.YdnInfeed002FullWidthImageView
import jp.co.weltalin.android.apps.transit.api.data.StationData
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

/**
 * The rail ad on the route search result: once the routes are listed, the result screen asks the ad server
 * (the stand-in on localhost, through the setting transit.ad.server) for a native ad keyed to the first route's
 * line, and shows it in the rail ad slot; with no ad the slot is hidden. The slot below the list shows the
 * served in-feed ad.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class RailAdTest {

    @get:Rule
    val api = LocalApiServer()
    private val ads = AdServer()
    private var started: ActivityController<Transit>? = null

    /** One route from Tokyo (1) to Shinjuku (2) on the Chuo Line (line code LChuo). */
    private val oneRoute = """{"ResultInfo":{"Count":"1","Status":200,"Start":"1","Total":"1",""" +
        """"QueryInfo":{"Feature":[{"Type":"from","Station":{"Target":1}},{"Type":"to","Station":{"Target":2}}]}},""" +
        """"Dictionary":{"Station":[""" +
        """{"Id":"1","Name":"Tokyo","StationCode":"22828","Type":1,"Geometry":{"Type":"point","Coordinates":"139.7671,35.6812"}},""" +
        """{"Id":"2","Name":"Shinjuku","StationCode":"22741","Type":1,"Geometry":{"Type":"point","Coordinates":"139.7004,35.6896"}}]},""" +
        """"Feature":[{"Id":"1","Name":"route1","Geometry":{"Type":"LineString","Coordinates":"139.7671,35.6812 139.7004,35.6896"},""" +
        """"RouteInfo":{"Property":{"TimeOnBoard":"15","TransferCount":"0"},"Edge":[{"Property":{"Traffic":1,"Color":"000128255",""" +
        """"RailName":"Chuo Line","DepartureDatetime":"202501010900","ArrivalDatetime":"202501010915","TimeOnBoard":"15",""" +
        """"LinePattern":[{"code":"LChuo"}]},"Vertex":[{"Type":"Start","Property":{"Station":{"Target":"1"}}},""" +
        """{"Type":"End","Property":{"Station":{"Target":"2"}}}]}]}}]}"""

    @Before
    fun startServers() {
        api.serve("/v1/naviSearch") { 200 to oneRoute }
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

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    /** Starts the app, fills the home form with Tokyo to Shinjuku, taps search; returns the result list. */
    private fun searchTokyoToShinjuku(): NaviFragment {
        // The installed app holds its normal permissions, INTERNET among them, which the ad client checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        started = controller
        idle()
        val transit = controller.get()
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        for ((target, name, code) in listOf(
            Triple(R.string.value_history_type_start, "Tokyo", "22828"),
            Triple(R.string.value_history_type_goal, "Shinjuku", "22741"),
        )) {
            val station = StationData()
            station.name = name
            station.id = code
            val data = Intent()
                .putExtra(transit.getString(R.string.key_station), station)
                .putExtra(transit.getString(R.string.key_target), transit.getString(target))
            home.onActivityResult(transit.resources.getInteger(R.integer.req_code_for_input_search), Activity.RESULT_OK, data)
        }
        val page = home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
        page.viewBinding.searchButton.performClick()
        idle()
        return transit.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
    }

    @Test
    fun theResultShowsTheAdServersAdForTheRoutesLine() {
        ads.ads = JSONArray().put(
            JSONObject().put("title", "Chuo Line ad").put("description", "Ride and shop").put("design_code", "yda_text")
                .put("lp_url", "https://shop.example/lp").put("imps_url", ads.impsUrl())
        )
        val list = searchTokyoToShinjuku()
        val rail = list.binding!!.railAd
        idleUntil { list.railAdView?.nativeAdClient != null }
        assertNotNull("the result screen made its ad client", rail.nativeAdClient)
        idleUntil { rail.binding.ydnAdView.nativeAdData != null && ads.impressions.get() > 0 }

        // The result screen asks for its ad unit (the rail and the bottom slot); the rail's request is keyed
        // to the first route's line.
        assertEquals(setOf("AD_UNIT_ID_PLACEHOLDER"), ads.requests.map { it["adunit_id"] }.toSet())
        assertEquals(listOf("LChuo"), ads.requests.mapNotNull { it["keyword"] })
        assertEquals("Chuo Line ad", rail.binding.ydnAdView.nativeAdData!!.title)
        assertEquals("Chuo Line ad", (rail.binding.ydnAdView.getChildAt(0) as YdaTextLarge).binding.title.text.toString())
        assertEquals(View.VISIBLE, rail.binding.root.visibility)
        assertEquals(View.VISIBLE, rail.binding.ydnAdView.visibility)
        assertEquals(View.GONE, rail.binding.progressBar.visibility)
        // Showing the ad sends its impression beacon.
        assertTrue(ads.impressions.get() > 0)
    }

    @Test
    fun withNoAdTheRailSlotIsHidden() {
        ads.ads = null
        val list = searchTokyoToShinjuku()
        val rail = list.binding!!.railAd
        idleUntil { ads.requests.isNotEmpty() && rail.binding.root.visibility == View.GONE }

        assertTrue(ads.requests.isNotEmpty())
        assertEquals(View.GONE, rail.binding.root.visibility)
        assertEquals(null, rail.binding.ydnAdView.nativeAdData)
    }

    @Test
    fun theBottomSlotShowsTheAdServersInFeedAd() {
        ads.ads = JSONArray().put(
            JSONObject().put("title", "Bottom ad").put("principal", "Shop").put("design_code", "ydn_infeed_002")
                .put("lp_url", "https://shop.example/lp").put("imps_url", ads.impsUrl())
        )
        val list = searchTokyoToShinjuku()
        val bottom = list.binding!!.bottomAdView
        idleUntil { bottom.childCount > 0 }

        // The request's answer moves the slot to requesting; it takes the served ad and lays the ad's
        // full-width in-feed view into the slot.
        val shown = bottom.adManager.state.value as SearchResultListBottomAdManager.LoadedAdState
        assertEquals("Bottom ad", shown.ad.title)
        assertEquals(SearchResultListBottomAdManager.AdType.YdnInFeed002, shown.adType)
        assertTrue(bottom.getChildAt(0) is YdnInfeed002FullWidthImageView)
        assertEquals(View.VISIBLE, bottom.visibility)
    }
}
