package jp.co.weltalin.cybevio.sso

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.os.Looper
import android.webkit.CookieManager
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import cybevio.storage.DataStorage
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.cybevio.data.DataManager
import jp.co.weltalin.cybevio.sdk.ISharedDataService
import jp.co.weltalin.cybevio.sdk.SharedData
import jp.co.weltalin.cybevio.sdk.SharedDataService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Zero-tap login (the screen Transit opens at start for a logged-out user): the ID token and snonce
 * another app of the login service shared with this app are traded for a login at a local sign-in
 * server (-Dcybevio.server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZeroTapLoginTest {

    private lateinit var server: HttpServer
    private val slogins = mutableListOf<Map<String, String>>()

    @Before
    fun setUp() {
        // The login stores are process-wide singletons holding the previous test's application. They are made for
        // this one with their storage and key at once, under the lock of their getInstance: a thread an earlier test
        // left may still call them with its own app, or make the two stores' keys at the same time.
        val context = RuntimeEnvironment.getApplication()
        synchronized(DataManager::class.java) {
            DataManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            DataManager.getInstance().loadLoginYID(context)
        }
        synchronized(DataStorage::class.java) {
            DataStorage.instance = null
            DataStorage.getInstance().getSecretKey(context)
        }
        // Installed apps are signed on a device (this app's own key is not the login service's).
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
            arrayOf(Signature("0102"))
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/cybevio/v2/slogin") { exchange ->
            val form = String(exchange.requestBody.readBytes(), StandardCharsets.UTF_8).split("&")
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            slogins += form
            // A known token with its snonce gets the relogin URL; a spent one a code below 11000.
            val location = if (form["token"] == "shared-token" && form["snonce"] == "snonce-1") {
                "https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/relogin?ticket=1"
            } else {
                "/cybevio/v2/slogin/error?code=10001"
            }
            reply(exchange, 302, "Location", location)
        }
        server.createContext("/cybevio/v2/relogin") { exchange ->
            reply(exchange, 200, "Set-Cookie", "T=zero-tap-cookie")
        }
        server.start()
        System.setProperty("cybevio.server", "http://localhost:" + server.address.port)
    }

    @After
    fun tearDown() {
        System.clearProperty("cybevio.server")
        runCatching { server.stop(0) }
    }

    private fun reply(exchange: HttpExchange, status: Int, header: String, value: String) {
        exchange.responseHeaders.add(header, value)
        exchange.sendResponseHeaders(status, -1)
        exchange.close()
    }

    /** Another app hands its shared login data to this app's shared-data service. */
    private fun shareFromAnotherApp(snonce: String, token: String) {
        val binder = Robolectric.setupService(SharedDataService::class.java).onBind(null)
        ISharedDataService.Stub.asInterface(binder).saveSharedData(SharedData(snonce, token))
    }

    private fun runZeroTapLogin(intent: Intent? = null): ZeroTapLoginActivity {
        val activity = Robolectric.buildActivity(ZeroTapLoginActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return activity
    }

    /** Starts Transit from the launcher; returns the zero-tap screen's intent it started, if any. */
    private fun startTransit(): Intent? {
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(transit.get()).nextStartedActivity }.toList()
        transit.pause().stop().destroy()
        return started.firstOrNull { it.component?.className == ZeroTapLoginActivity::class.java.name }
    }

    @Test
    @Config(application = TransitApplication::class)
    fun transitsFirstStartOpensZeroTapLoginOnceUnlessTheUserLoggedOut() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        shareFromAnotherApp("snonce-1", "shared-token")

        // A logged-out user's first start opens the zero-tap screen, which logs in with the shared token.
        val zeroTap = startTransit()
        assertNotNull(zeroTap)
        assertNotNull(context.packageManager.resolveActivity(zeroTap!!, 0))
        assertTrue(runZeroTapLogin(zeroTap).isFinishing)
        assertEquals(SSOLoginTypeDetail.ZERO_TAP_LOGIN.value, slogins.single()["login_type_detail"])
        assertTrue(CookieManager.getInstance().getCookie("https://portal.example").contains("T=zero-tap-cookie"))

        // It is offered once: the app stores that it was shown, and the next start does not open it.
        val prefs = context.getSharedPreferences(context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean(context.getString(R.string.prefs_zero_login), true))
        assertNull(startTransit())

        // A user who logged out is not offered it, even when the app has not stored it as shown.
        prefs.edit().putBoolean(context.getString(R.string.prefs_zero_login), true)
            .putBoolean(context.getString(R.string.prefs_logout_done), true).commit()
        assertNull(startTransit())
    }

    @Test
    fun theSharedTokenLogsInAndTheScreenCloses() {
        shareFromAnotherApp("snonce-1", "shared-token")

        val activity = runZeroTapLogin()

        assertTrue(activity.isFinishing)
        assertEquals("suggest", slogins.single()["login_type"])
        assertEquals(SSOLoginTypeDetail.ZERO_TAP_LOGIN.value, slogins.single()["login_type_detail"])
        assertTrue(CookieManager.getInstance().getCookie("https://portal.example").contains("T=zero-tap-cookie"))
    }

    @Test
    fun aSpentTokenOrNoSharedDataClosesTheScreenWithoutLogin() {
        // The server says the shared token is spent: the screen closes, nobody is logged in.
        shareFromAnotherApp("snonce-1", "spent-token")
        assertTrue(runZeroTapLogin().isFinishing)
        assertEquals("spent-token", slogins.single()["token"])

        // Nothing shared: no slogin is tried.
        DataManager.getInstance().deleteV2SharedIdToken(Robolectric.setupService(SharedDataService::class.java))
        assertTrue(runZeroTapLogin().isFinishing)
        assertEquals(1, slogins.size)
        assertNull(CookieManager.getInstance().getCookie("https://portal.example"))
    }
}
