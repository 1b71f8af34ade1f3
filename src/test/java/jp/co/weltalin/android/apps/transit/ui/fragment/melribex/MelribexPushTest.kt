package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import apiserver.TransitApiServer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.PushUserServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    @Test
    fun thePushButtonOfALineRegistersItsTopicAndTheDeviceKeepsItOn() {
        StartProgram.installProviders(context)
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = started!!.get()
        idle()
        transit.binding.radioGroupBinding.melribex.performClick()
        idle()
        val tab = transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexTabFragment
        tab.childFragmentManager.fragments.filterIsInstance<MelribexFragment>().single().binding!!.listNoAround.performClick()
        idle()
        val rows = (transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexAreaListFragment).binding.melribexAreaList
        idleUntil { (0 until rows.childCount).any { rows.getChildAt(it).findViewById<TextView>(R.id.melribex_maintext) != null } }
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.melribex_maintext)?.text?.toString() == "Express Line" }
            .performClick()
        idle()
        val detail = transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexDetailFragment
        idleUntil { detail.melribexData != null }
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
