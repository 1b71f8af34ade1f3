package jp.co.weltalin.android.apps.transit

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import jp.co.weltalin.android.customlog.CustomLogManager
import jp.co.weltalin.android.customlog.CustomLogSender2
import jp.co.weltalin.android.customlog.CustomLogger
import logserver.LogUploadServer
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/**
 * Tests' rule for the custom-log SDK's log host: for each test the log server stand-in on localhost, named by the
 * system properties the SDK reads (plain HTTP, no flush delay), and the logger reset before and after.
 */
class LocalLogServer : ExternalResource() {
    val server = LogUploadServer(0)
    private val settings = listOf(
        CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION,
        CustomLogger.CONFIG_KEY_SECURE_TRANSPORT,
        CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS,
    )

    /** The custom logger starts once per process; this test's app start starts it afresh on the server. */
    private fun resetLogger() {
        ReflectionHelpers.setStaticField(CustomLogger::class.java, "customLogPrivate", null)
        CustomLogManager.instance = null
        CustomLogSender2.instance = null
    }

    override fun before() {
        server.start()
        System.setProperty(CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION, server.hostAndPort())
        System.setProperty(CustomLogger.CONFIG_KEY_SECURE_TRANSPORT, "0")
        System.setProperty(CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS, "0")
        resetLogger()
    }

    override fun after() {
        server.stop()
        settings.forEach { System.clearProperty(it) }
        resetLogger()
    }

    /** Puts the device on Wi-Fi: the SDK sends on Wi-Fi. */
    fun onWifi(application: Application) {
        val wifi = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        )
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(application.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
    }

    /** Flushes the logger until a received row matches each of [wanted]; returns the first row of each, or nulls. */
    fun awaitRows(vararg wanted: (JSONObject) -> Boolean): List<JSONObject?> {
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
}
