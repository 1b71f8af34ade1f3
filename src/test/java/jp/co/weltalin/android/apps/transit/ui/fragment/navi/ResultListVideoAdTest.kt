package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import ads.player.VideoAdManager
import adserver.AdServer
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import app.player2.BasePlayerView
import app.ui.FullscreenAdController
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ad.SearchResultListBottomAdManager
import jp.co.weltalin.android.apps.transit.ad.VideoAdController
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
import omid.ViewabilitySessionManager
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The video ad below the route search result: the ad server (the stand-in on localhost) answers an in-feed video
 * ad (design ydn_infeedvideo_001) whose VAST names a video file this test serves; the result list's bottom slot
 * loads it through the video-ad player and places the player, set up on that file; scrolled into view, it plays and
 * its tracking beacons reach the ad server. A tap on it opens the full-screen player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class ResultListVideoAdTest {

    @get:Rule
    val api = LocalApiServer()
    private val ads = AdServer()
    private var started: ActivityController<Transit>? = null

    /** One route from Tokyo (1) to Shinjuku (2) on the Chuo Line. */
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

    private fun videoUrl() = "http://127.0.0.1:${api.server.address.port}/video.mp4"

    /** A VAST answer with one 30 s mp4 file (ten frames) (the one this test serves), its landing page and its tracking beacons. */
    private fun vast() = """<VAST version="3.0"><Ad id="1"><InLine><Creatives><Creative><Linear>""" +
        """<Duration>00:00:30</Duration><TrackingEvents>""" +
        listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete")
            .joinToString("") { """<Tracking event="$it">${ads.url()}vast/$it</Tracking>""" } +
        """</TrackingEvents><VideoClicks><ClickThrough>https://shop.example/lp</ClickThrough></VideoClicks>""" +
        """<MediaFiles><MediaFile delivery="progressive" type="video/mp4" bitrate="500" width="16" height="16">""" +
        videoUrl() + """</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>"""

    @Before
    fun startServers() {
        api.serve("/v1/naviSearch") { 200 to oneRoute }
        val video = javaClass.getResourceAsStream("/ad/thirty_second_video.mp4")!!.readBytes()
        api.server.createContext("/video.mp4") { exchange ->
            exchange.responseHeaders.add("Content-Type", "video/mp4")
            exchange.sendResponseHeaders(200, video.size.toLong())
            exchange.responseBody.use { it.write(video) }
        }
        ads.start()
        System.setProperty("transit.ad.server", ads.url())
    }

    @After
    fun stopServers() {
        started?.pause()?.stop()?.destroy()
        ads.stop()
        System.clearProperty("transit.ad.server")
    }

    /** Runs the main looper's due work and moves its clock on by [ms] until [done] (10 s at most). */
    private fun idleUntil(ms: Long = 0, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        }
    }

    /** Starts the app, fills the home form with Tokyo to Shinjuku, taps search; returns the result list. */
    private fun searchTokyoToShinjuku(): NaviFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        // The window has focus, as on a device: laid out, the app bar's offset listener then activates the players
        // instead of pausing them all.
        val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup().windowFocusChanged(true)
        started = controller
        shadowOf(Looper.getMainLooper()).idle()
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
        shadowOf(Looper.getMainLooper()).idle()
        return transit.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
    }

    /** Serves the video ad, searches, and waits for the result list's bottom slot to hold its player. */
    private fun showVideoAd(): NaviFragment {
        ads.ads = JSONArray().put(
            JSONObject().put("title", "Video ad").put("design_code", "ydn_infeedvideo_001").put("ad_id", "v1")
                .put("lp_url", "https://shop.example/lp").put("imps_url", ads.impsUrl()).put("vast", vast())
        )
        val list = searchTokyoToShinjuku()
        val bottom = list.binding!!.bottomAdView
        idleUntil { bottom.childCount > 0 && bottom.getChildAt(0) is BasePlayerView }
        return list
    }

    /** Scrolls the list down to the slot until its player plays. */
    private fun scrollToAd(list: NaviFragment, sdkView: ads.player.VideoAdView) {
        val scroll = list.binding!!.scrollView
        idleUntil(16) { scroll.scrollTo(0, scroll.getChildAt(0).height); sdkView.presenter.isPlaying }
    }

    @Test
    fun theBottomSlotLoadsTheServedVideoAdIntoItsPlayer() {
        val list = showVideoAd()
        val bottom = list.binding!!.bottomAdView

        val shown = bottom.adManager.state.value as SearchResultListBottomAdManager.LoadedAdState
        assertEquals(SearchResultListBottomAdManager.AdType.YdnInFeedVideo001, shown.adType)
        val loaded = bottom.adController.state.value as VideoAdController.LoadedState
        val player = loaded.playerView!!
        assertTrue(bottom.getChildAt(0) === player)
        assertEquals(View.VISIBLE, bottom.visibility)
        val sdkView = player.getChildAt(0) as ads.player.VideoAdView
        // The VAST's file and landing page were taken.
        assertEquals(videoUrl(), sdkView.presenter.streamUrl)
        assertEquals("https://shop.example/lp", sdkView.presenter.contentUrl)

        // The player is set up on that file, and its ad's session is open under the ad's key and placement
        // (where the full-screen player looks it up).
        assertEquals(android.net.Uri.parse(videoUrl()), sdkView.presenter.mediaPlayer!!.uri)
        assertTrue(sdkView.presenter.canStartPlayback())
        val session = ViewabilitySessionManager.getInstance().getSession(
            VideoAdManager.createManagementId("v1", "search_result_list_bottom_ad_video_key")
        )
        assertTrue(session!!.visibilityTracker === sdkView)

        // Scrolled down to the slot, its player plays the ad.
        scrollToAd(list, sdkView)
        assertTrue(sdkView.presenter.isPlaying)

        // Its measurement reaches the ad server: the ad's impression beacon (sent as the slot takes the ad), and the
        // VAST's tracking beacons as playback passes its start, each quartile and its end.
        idleUntil(500) { ads.tracked.size >= 5 }
        assertTrue(ads.impressions.get() > 0)
        assertEquals(setOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete"), ads.tracked.toSet())
    }

    /**
     * A tap on the playing ad opens it full screen: the list's player plays on there, under the screen's controls;
     * the landing-page button opens the ad's page, and closing brings the video back into the slot, playing.
     */
    @Test
    fun aTapOnTheAdOpensItFullScreenAndClosingBringsItBack() {
        val list = showVideoAd()
        val sdkView = (list.binding!!.bottomAdView.getChildAt(0) as BasePlayerView).getChildAt(0) as ads.player.VideoAdView
        val inline = sdkView.presenter
        scrollToAd(list, sdkView)
        // The window gives the texture view its surface when it draws it (Robolectric draws no hardware layer).
        inline.videoView!!.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), 16, 16)
        val transit = started!!
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()

        sdkView.performClick()
        val intent = shadowOf(transit.get()).nextStartedActivity
        assertEquals(YJVideoAdActivity::class.java.name, intent.component!!.className)
        transit.pause()
        val full = Robolectric.buildActivity(YJVideoAdActivity::class.java, intent).setup()
        val screen = full.get().controller as FullscreenAdController
        // The same player plays on, its texture view moved under the screen's controls.
        assertTrue(screen.player === inline.mediaPlayer)
        assertTrue(screen.textureView!!.parent === screen.rootLayout)
        idleUntil(16) { screen.player!!.position > 0 }
        assertTrue(screen.player!!.playWhenReady)

        // The controls show, and a tap on the screen hides them; the landing-page button opens the ad's page.
        assertEquals(View.VISIBLE, screen.overlayLayout.visibility)
        screen.rootLayout.performClick()
        assertEquals(View.GONE, screen.overlayLayout.visibility)
        screen.descriptionView.helperView.performClick()
        assertEquals("https://shop.example/lp", shadowOf(transit.get()).nextStartedActivity.dataString)

        // Closed, the list's slot takes the video back and plays on.
        screen.closeButton.performClick()
        assertTrue(full.get().isFinishing)
        full.pause()
        transit.resume().windowFocusChanged(true)
        full.stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(inline.videoView!!.parent === sdkView)
        assertTrue(inline.isPlaying)
    }
}
