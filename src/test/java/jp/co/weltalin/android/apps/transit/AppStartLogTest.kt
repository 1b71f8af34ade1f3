package jp.co.weltalin.android.apps.transit

import android.content.Intent
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.customlog.CustomLogAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/**
 * The app's start logs: TransitApplication starts the custom-log SDK on the log host that the system properties
 * name (the log server stand-in on localhost here), and Transit's start sends the app-start page view and the
 * app_start event to it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartLogTest {

    @get:Rule
    val logs = LocalLogServer()
    private var started: ActivityController<Transit>? = null

    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
    }

    /** Starts the app (its Application starts here, after the settings are made), on Wi-Fi, then Transit. */
    private fun startTransit() {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is TransitApplication)
        StartProgram.installProviders(application)
        logs.onWifi(application)

        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun transitsStartSendsTheAppStartPageViewAndEvent() {
        startTransit()

        val (pageView, event) = logs.awaitRows(
            { it.optString("conttype") == "appstart" },
            { it.optString("_cl_action") == "app_start" },
        )
        assertTrue(logs.server.received.toString(), pageView != null && event != null)
        assertEquals("linkviews", pageView!!.getString("_cl_type"))
        assertEquals("common", pageView.getString("pagetype"))
        assertEquals("1", pageView.getString("nonepv"))
        assertEquals("event", event!!.getString("_cl_type"))
        // Location is not granted to the app here: the page view says so.
        assertEquals("0", pageView.getString("permloc"))
    }

    /** Leaving Transit ends the app's session: its stay reaches the log server as the day's first visit. */
    @Test
    fun leavingTransitSendsTheSessionsStay() {
        startTransit()

        val transit = started!!
        started = null
        // The session starts on the analytics' one thread, behind what earlier tests left queued there (their sends):
        // let it start before the stay is counted, or start and end would fall in the same second.
        ReflectionHelpers.getStaticField<ExecutorService>(CustomLogAnalytics::class.java, "executor")
            .submit {}.get(60, TimeUnit.SECONDS)
        // The stay is counted in whole seconds and a stay of 0 is not sent: stay past the next second.
        Thread.sleep(1_000)
        transit.pause().stop()

        val (session) = logs.awaitRows({ it.optString("__type") == "app" })
        transit.destroy()
        assertTrue(logs.server.received.toString(), session != null)
        assertTrue(session!!.getLong("__dur") >= 0)
        assertEquals("1", session.getString("__dret"))
    }
}
