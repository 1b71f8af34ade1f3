package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import adserver.AdServer
import ads.feedback.AdView
import app.melreno.melribex.AdViewModel.AdUiState
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import jp.co.weltalin.android.ads.YJIIconOverlayView
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ad.YdaTextLarge
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * setting transit.ad.server) for its ad unit and lays the ad that came out by its design code; with no ad the slot
 * stays hidden. The ad's feedback (hide the advertiser) opens over the slot and reaches the feedback server; the
 * survey that follows the block sends its answer there too.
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
        feedback?.stop(0)
        System.clearProperty("transit.ad.server")
    }

    private var feedback: HttpServer? = null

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

    private fun textAd() = JSONObject().put("title", "Rail pass ad").put("description", "Ride more")
        .put("display_url", "shop.localhost").put("lp_url", "https://shop.localhost/lp").put("design_code", "yda_text")

    /** Opens the tab with [ad] served and returns the slot's large text ad once it is laid. */
    private fun openWithAd(ad: JSONObject): Pair<MelribexFragment, YdaTextLarge> {
        ads.ads = JSONArray().put(ad)
        val page = openTab()
        val large = page.binding!!.bottomAdView.binding.largeAdFrame
        idleUntil { large.childCount > 0 }
        return page to large.getChildAt(0) as YdaTextLarge
    }

    @Test
    fun theTabAsksForItsAdAndLaysItInTheSlot() {
        val (page, ad) = openWithAd(textAd())
        val slot = page.binding!!.bottomAdView

        assertEquals(listOf("YOUR_AD_UNIT_ID"), ads.requests.map { it["adunit_id"] })
        // The page asks for autoplaying video ads.
        assertEquals("1", ads.requests[0]["video_autoplay"])
        assertEquals(View.VISIBLE, slot.visibility)
        assertEquals(View.VISIBLE, slot.binding.largeAdFrame.visibility)
        assertEquals(View.GONE, slot.binding.adFrame.visibility)
        assertEquals("Rail pass ad", ad.binding.title.text.toString())
        assertEquals("Rail pass ad", slot.adData?.title)
    }

    @Test
    fun anAdOfADesignTheSlotDoesNotLayIsHidden() {
        ads.ads = JSONArray().put(textAd().put("design_code", "other_design"))
        val page = openTab()
        idleUntil { page.melribexViewModel?.state?.value is AdUiState.AdUiStateSuccess }

        assertEquals(View.GONE, page.binding!!.bottomAdView.visibility)
    }

    /** The requests that reached the feedback server, as "METHOD /path". */
    private val feedbackRequests = mutableListOf<String>()

    /** Starts the feedback server on this machine (it accepts every request) and returns its base URL. */
    private fun serveFeedback(): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also { feedback = it }
        server.createContext("/") { exchange ->
            synchronized(feedbackRequests) { feedbackRequests.add(exchange.requestMethod + " " + exchange.requestURI.path) }
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        return "http://127.0.0.1:${server.address.port}"
    }

    /** Opens the tab with an in-banner feedback ad whose [feedback] is given, taps its information icon and returns the feedback view laid over the slot. */
    private fun openInbannerFeedback(feedback: JSONObject): AdView {
        val (page, ad) = openWithAd(
            textAd().put("feedback_type", "inbanner").put("imark", JSONObject().put("text", "Ad"))
                .put("feedback", feedback.put("params", JSONObject().put("m", "m").put("o", "o"))
                    .put("enquete", JSONArray().put(JSONObject().put("text", "Not interested").put("qn", 3))))
        )
        val slot = page.binding!!.bottomAdView
        // The user taps the ad's information icon.
        val overlay = ad.binding.imarkLayout.getChildAt(0) as YJIIconOverlayView
        ((overlay.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        idle()
        return (0 until slot.childCount).map { slot.getChildAt(it) }.filterIsInstance<AdView>().single()
    }

    @Test
    fun theAdsFeedbackSendsTheBlockThenItsSurveyAndTheAnswer() {
        val base = serveFeedback()
        val view = openInbannerFeedback(JSONObject().put("block_api_url", "$base/block").put("enquete_api_url", "$base/enquete"))
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("$base/block", view.feedbackData.blockApiUrl)

        // The feedback's block page sends the block.
        AdView.sendBlock(view)
        idleUntil { view.page != null }
        assertEquals(listOf("POST /block"), feedbackRequests)
        assertEquals(AdView.PageType.BLOCK_RESULT, view.page)
        assertTrue(view.isBlocked)

        // The block result stays 1.3 s, then the survey replaces it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        assertEquals(AdView.PageType.ENQUETE, view.page)
        val rows = view.enqueteView.getChildAt(0) as ViewGroup
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == "Not interested" }.performClick()
        idleUntil { view.page == AdView.PageType.ENQUETE_THANKS }

        assertEquals(listOf("POST /block", "POST /enquete"), feedbackRequests)
    }

    @Test
    fun aPopupFeedbackAdsInformationIconOpensItsOptOutPage() {
        // The app's ad views hand the information icon only the in-banner feedback listener, no popup listener:
        // a popup-type feedback shows no close mark, and the icon's tap opens the ad's opt-out page in the web view.
        val (_, ad) = openWithAd(
            textAd().put("feedback_type", "popup")
                .put("imark", JSONObject().put("text", "Ad").put("optout_url", "https://localhost/optout"))
                .put("feedback", JSONObject().put("enquete", JSONArray().put(JSONObject().put("text", "Not interested").put("qn", 3))))
        )

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The screens the start opened are set aside first.
        generateSequence { app.nextStartedActivity }.count()
        val overlay = ad.binding.imarkLayout.getChildAt(0) as YJIIconOverlayView
        ((overlay.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        idle()

        val intents = generateSequence { app.nextStartedActivity }.toList()
        assertTrue(intents.none { it.component?.className?.endsWith("YJFeedbackPopupActivity") == true })
        val opened = intents.single { it.component?.className == WebViewActivity::class.java.name }
        assertEquals("https://localhost/optout", opened.getStringExtra(ad.context.getString(R.string.key_webview_url)))
    }

    @Test
    fun withNoAdTheSlotStaysHidden() {
        ads.ads = null
        val page = openTab()
        idleUntil { page.melribexViewModel?.state?.value == AdUiState.AdUiStateError }

        assertEquals(1, ads.requests.size)
        assertEquals(View.GONE, page.binding!!.bottomAdView.visibility)
    }
}
