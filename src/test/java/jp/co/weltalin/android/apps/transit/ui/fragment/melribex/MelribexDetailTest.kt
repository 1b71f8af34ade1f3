package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.Manifest
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import adserver.AdServer
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import apiserver.TransitApiServer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.PushUserServer
import jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedMelribexPushManager
import jp.co.weltalin.android.apps.transit.util.AppEventBus
import jp.co.weltalin.android.apps.transit.util.MelribexCgmManager.DelayType
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * A line's operation-info detail, opened from the operation-info tab's list of lines (the back end's stand-in on
 * localhost, the push platform's user ALICE logged in): its two tabs with the line's directions and stop stations,
 * the users' reports on how the line's first direction runs, the push that a logged-out user asks for once the
 * login ends, the push balloon of a user with no registered line, and the bottom ad.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class MelribexDetailTest {

    @get:Rule
    val api = LocalApiServer()

    @get:Rule
    val push = PushUserServer()

    private lateinit var server: TransitApiServer
    private var opened: OpenedMelribexTab? = null
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = TransitApiServer(api.server)
        push.serve("/push/v1/usersTopicid/auth/") { 200 to """{"ResultSet":{"@totalResultsAvailable":0}}""" }
    }

    @After
    fun tearDown() {
        opened?.controller?.pause()?.stop()?.destroy()
    }

    private fun openDetail(line: String): MelribexDetailFragment = openMelribexTab().also { opened = it }.openLineDetail(line)

    /** The detail's vote buttons by their delay type. */
    private fun voteButtons(detail: MelribexDetailFragment) =
        detail.binding!!.railInfoView.cgmView.children.filterIsInstance<Button>().associateBy { it.tag as DelayType }

    @Test
    fun theCongestionTabListsTheDirectionsAndStopStationsAndTheFirstTabComesBack() {
        val detail = openDetail("Express Line")
        val binding = detail.binding!!
        idleUntil { detail.stopStationData != null }
        assertEquals(2, binding.tabLayout.tabCount)

        binding.tabLayout.getTabAt(1)!!.select()
        idleUntil { binding.congestionView.childCount > 0 }
        assertEquals(View.VISIBLE, binding.congestionView.visibility)
        assertEquals(View.GONE, binding.railInfoView.visibility)
        assertEquals(listOf("For Shinjuku", "For Tokyo", "Tokyo", "Shinjuku"),
            binding.congestionView.children.map { (it as TextView).text.toString() }.toList())

        binding.tabLayout.getTabAt(0)!!.select()
        assertEquals(View.VISIBLE, binding.railInfoView.visibility)
        assertEquals(View.GONE, binding.congestionView.visibility)
    }

    @Test
    fun aReportOnTheFirstDirectionIsAskedThenSentAndCounted() {
        val detail = openDetail("Express Line")
        val cgm = detail.binding!!.railInfoView.cgmView
        idleUntil { cgm.visibility == View.VISIBLE }
        val button = voteButtons(detail).getValue(DelayType.Within30Min)
        assertEquals("Melribex cgm within 30min (0)", button.text.toString())

        button.performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { button.text.endsWith("(1)") }

        assertEquals("Melribex cgm within 30min (1)", button.text.toString())
        assertTrue(button.isSelected)
        val vote = server.requests.single { it["path"] == "/v1/melribex/cgm/vote" && it.containsKey("delayType") }
        assertEquals(mapOf("railCode" to "105", "rangeCode" to "1", "directionCode" to "1", "delayType" to "2"), vote - "path")
    }

    @Test
    fun aDetailWhoseLoadFailedShowsItsErrorAndAPullLoadsItOnceTheLineIsBack() {
        // The line is down as the user opens the detail: its loads fail.
        val up = System.getProperty("transit.api.server")
        val detail = openMelribexTab().also { opened = it }.openLineDetail("Express Line") {
            System.setProperty("transit.api.server", "http://127.0.0.1:9/")
        }
        val binding = detail.binding!!
        assertEquals(View.VISIBLE, binding.errorView.visibility)
        assertNotNull(binding.errorView.drawable)

        // The line is back; the user pulls the page down.
        System.setProperty("transit.api.server", up)
        val pull = binding.swipeRefreshLayout
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f)
            .forEach { (action, y) -> pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pull.width / 2f, y, 0)) }
        // The spinner turns and its move into place ends (Robolectric tells no view its animation's end: the circle is told).
        assertTrue(pull.isRefreshing)
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }
            .invoke(pull.children.single { it.javaClass.simpleName == "CircleImageView" })
        idleUntil { detail.melribexData != null && binding.railInfoView.cgmView.visibility == View.VISIBLE }

        assertEquals(View.GONE, binding.errorView.visibility)
        assertEquals("Express Line", binding.railNameText.text.toString())
        assertFalse(pull.isRefreshing)
    }

    @Test
    fun aLoggedOutUsersPushTapOpensTheLoginAndThePushIsSetWhenTheLoginEnds() {
        DataManager.getInstance().deleteAccessToken(context)
        val detail = openDetail("Express Line")
        val app = shadowOf(context)
        generateSequence { app.nextStartedActivity }.count()

        detail.binding!!.pushSetButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(app.nextStartedActivity)
        assertTrue(push.subscriptions.isEmpty())

        // The user logs in, and the login's end is told on the app's event bus, as the login callback tells it.
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        GlobalScope.launch(Dispatchers.IO) { AppEventBus.emitStartupEvents() }
        idleUntil { push.subscriptions.isNotEmpty() }

        assertEquals("melribex_01050001", push.subscriptions.single()["topic_id"])
    }

    @Test
    fun aUserWithNoRegisteredLineGetsThePushBalloonAndTheLinesViewIsCounted() {
        val detail = openDetail("Express Line")
        val balloon = detail.binding!!.popupImage
        idleUntil { balloon.visibility == View.VISIBLE }
        val railId = detail.melribexData!!.railIdentifyCode
        val views = { runBlocking(Dispatchers.IO) { FrequentlyUsedMelribexPushManager.dbView.getViewDao().countByRailIdAfterTime(0, railId) } }
        idleUntil { views() > 0 }
        assertEquals(1, views())

        balloon.performClick()
        assertEquals(View.GONE, balloon.visibility)
    }

    @Test
    fun theBottomSlotShowsTheImageAdSizedByItsImage() {
        val image = File.createTempFile("image-ad", ".png").apply { deleteOnExit() }
        image.outputStream().use { Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val ads = AdServer()
        ads.ads = JSONArray().put(JSONObject().put("title", "Rail pass ad").put("lp_url", "https://shop.localhost/lp")
            .put("design_code", "ydn_image_001")
            .put("image", JSONObject().put("standard", JSONObject().put("url", image.toURI().toString()).put("width", 600).put("height", 300))))
        ads.start()
        System.setProperty("transit.ad.server", ads.url())
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET)
        try {
            val binding = openDetail("Express Line").binding!!
            val slot = binding.adViewBottom
            idleUntil { slot.adData != null }

            assertEquals("Rail pass ad", slot.adData!!.title)
            assertEquals(View.VISIBLE, slot.binding.ydnAdLayout.visibility)
            assertEquals(View.GONE, slot.binding.loadingView.visibility)
            val width = context.resources.displayMetrics.widthPixels
            assertEquals(width / 2, slot.binding.container.layoutParams.height)
            // The page's content ends where the slot begins.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(slot.top, binding.swipeRefreshLayout.bottom)
        } finally {
            ads.stop()
            System.clearProperty("transit.ad.server")
        }
    }
}
