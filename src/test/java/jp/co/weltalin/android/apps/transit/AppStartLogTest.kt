package jp.co.weltalin.android.apps.transit

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import jp.co.weltalin.android.customlog.CustomLogManager
import jp.co.weltalin.android.customlog.CustomLogSender2
import jp.co.weltalin.android.customlog.CustomLogger
import logserver.LogUploadServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/**
 * The app's start logs: TransitApplication starts the custom-log SDK on the log host that the system properties
 * name (the log server stand-in on localhost here), and Transit's start sends the app-start page view and the
 * app_start event to it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartLogTest {

    private val server = LogUploadServer(0)
    private val settings = listOf(
        CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION,
        CustomLogger.CONFIG_KEY_SECURE_TRANSPORT,
        CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS,
    )
    private var started: ActivityController<Transit>? = null

    /** The custom logger starts once per process; this test's app start starts it afresh on the server. */
    private fun resetLogger() {
        ReflectionHelpers.setStaticField(CustomLogger::class.java, "customLogPrivate", null)
        CustomLogManager.instance = null
        CustomLogSender2.instance = null
    }

    @Before
    fun pointTheLogsAtTheServer() {
        server.start()
        System.setProperty(CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION, server.hostAndPort())
        System.setProperty(CustomLogger.CONFIG_KEY_SECURE_TRANSPORT, "0")
        System.setProperty(CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS, "0")
        resetLogger()
    }

    @After
    fun stopServer() {
        started?.pause()?.stop()?.destroy()
        server.stop()
        settings.forEach { System.clearProperty(it) }
        resetLogger()
    }

    /** Starts the app (its Application starts here, after the settings are made), on Wi-Fi, then Transit. */
    private fun startTransit() {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is TransitApplication)
        StartProgram.installProviders(application)
        // The SDK sends on Wi-Fi.
        val wifi = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        )
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(application.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)

        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Flushes the logger until a received row matches each of [wanted]; returns the first row of each, or nulls. */
    private fun awaitRows(vararg wanted: (JSONObject) -> Boolean): List<JSONObject?> {
        var found: List<JSONObject?> = wanted.map { null }
        val deadline = System.currentTimeMillis() + 30_000
        while (found.any { it == null } && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
            CustomLogger.getInstance().flush()
            val rows = server.received.flatMap { body ->
                val array = JSONObject(body).getJSONArray("rows")
                (0 until array.length()).map { array.getJSONObject(it) }
            }
            found = wanted.map { match -> rows.firstOrNull(match) }
        }
        return found
    }

    @Test
    fun transitsStartSendsTheAppStartPageViewAndEvent() {
        startTransit()

        val (pageView, event) = awaitRows(
            { it.optString("conttype") == "appstart" },
            { it.optString("_cl_action") == "app_start" },
        )
        assertTrue(server.received.toString(), pageView != null && event != null)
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
        transit.pause().stop()

        val (session) = awaitRows({ it.optString("__type") == "app" })
        transit.destroy()
        assertTrue(server.received.toString(), session != null)
        assertTrue(session!!.getLong("__dur") >= 0)
        assertEquals("1", session.getString("__dret"))
    }
}
