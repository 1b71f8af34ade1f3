package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.view.View
import apiserver.TransitApiServer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.PushUserServer
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * A line's push setting: from the line's operation-info detail (opened as the operation-info tab opens it), the
 * push button registers the line's topic at the push platform (a local server here, through the setting
 * push.server) for the logged-in user and this device's token, and the device keeps the line as on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class MelribexPushTest {

    @get:Rule
    val api = LocalApiServer()

    @get:Rule
    val push = PushUserServer()

    private var started: ActivityController<Transit>? = null
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TransitApiServer(api.server)
        push.serve("/push/v1/usersTopicid/auth/") { 200 to """{"ResultSet":{"@totalResultsAvailable":0}}""" }
    }

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
    }

    @Test
    fun thePushButtonOfALineRegistersItsTopicAndTheDeviceKeepsItOn() {
        val opened = openMelribexTab()
        started = opened.controller
        val detail = opened.openLineDetail("Express Line")
        val binding = detail.binding!!
        assertEquals(View.VISIBLE, binding.pushSetButton.visibility)

        binding.pushSetButton.performClick()
        idleUntil { binding.pushDeleteButton.visibility == View.VISIBLE }

        val sent = push.subscriptions.single()
        assertEquals("melribex_01050001", sent["topic_id"])
        assertEquals("1", sent["subflag"])
        assertEquals("fcm-token-1", sent["consumeruri"])
        assertEquals("ALICE", sent["userid"])
        assertEquals("Bearer token", sent["auth"])
        assertEquals(true, SsoDatabaseCleaner(context).all["melribex_01050001"])
        assertEquals(View.GONE, binding.pushSetButton.visibility)
    }
}
