package jp.co.weltalin.cybevio.sso

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import cybevio.storage.DataStorage
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.data.DataManager
import jp.co.weltalin.cybevio.sdk.ISharedDataService
import jp.co.weltalin.cybevio.sdk.SharedData
import jp.co.weltalin.cybevio.sdk.SharedDataService
import jp.co.weltalin.cybevio.stub.LoginServerStandIn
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
 * Zero-tap login (the screen Transit opens at start for a logged-out user): the ID token and snonce another app of the
 * login service shared with this app log in at the sign-in server's stand-in (-Dcybevio.server): slogin sets the login
 * session, and the hidden authorization of that session gets the app's tokens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZeroTapLoginTest {

    private lateinit var server: LoginServerStandIn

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
        server = LoginServerStandIn()
        System.setProperty("cybevio.server", server.url())
    }

    @After
    fun tearDown() {
        System.clearProperty("cybevio.server")
        server.stop()
    }

    /** Another app logged ALICE in with [snonce] and hands the ID token it got (or [token]) to this app's shared-data service. */
    private fun shareFromAnotherApp(snonce: String, token: String? = null) {
        val otherAppsLogin = server.logIn("https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/authorization?client_id=other" +
            "&redirect_uri=other:/&nonce=n&state=s&snonce=$snonce", "ALICE")
        val binder = Robolectric.setupService(SharedDataService::class.java).onBind(null)
        ISharedDataService.Stub.asInterface(binder)
            .saveSharedData(SharedData(snonce, token ?: Uri.parse(otherAppsLogin).getQueryParameter("id_token")))
    }

    /**
     * Runs the zero-tap screen; the login page answers the hidden authorization, if one is asked, for ALICE's session
     * (after [beforeAnswer] on the page).
     */
    private fun runZeroTapLogin(intent: Intent? = null, beforeAnswer: (WebView) -> Unit = {}): ZeroTapLoginActivity {
        val activity = Robolectric.buildActivity(ZeroTapLoginActivity::class.java, intent).setup().get()
        val container = activity.findViewById<ViewGroup>(R.id.appsso_webview_container)
        var authorization: String? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val page = container.getChildAt(0) as WebView?
            if (page != null && authorization == null) {
                authorization = shadowOf(page).lastLoadedUrl
                assertEquals("none", Uri.parse(authorization).getQueryParameter("prompt"))
                beforeAnswer(page)
                shadowOf(page).webViewClient.onPageStarted(page, server.logIn(authorization, "ALICE"), null)
            }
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

    private fun loginCookie(): String? = CookieManager.getInstance().getCookie("https://portal.example")

    @Test
    @Config(application = TransitApplication::class)
    fun transitsFirstStartLogsInByZeroTapOnceUnlessTheUserLoggedOut() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        shareFromAnotherApp("snonce-1")

        // A logged-out user's first start opens the zero-tap screen, which logs in with the shared token.
        val zeroTap = startTransit()
        assertNotNull(zeroTap)
        assertNotNull(context.packageManager.resolveActivity(zeroTap!!, 0))
        assertTrue(runZeroTapLogin(zeroTap).isFinishing)
        assertTrue(loginCookie()!!.contains("T=ALICE."))
        assertTrue(YJLoginManager.isLoggedIn(context))
        assertEquals("ALICE", DataStorage.getInstance().loadLoginYid(context))

        // It is offered once: the app stores that it was shown, and the next start does not open it.
        val prefs = context.getSharedPreferences(context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean(context.getString(R.string.prefs_zero_login), true))
        assertNull(startTransit())

        // A user who logged out is not offered it, even when the app has not stored it as shown.
        YJLoginManager.b(context)
        prefs.edit().putBoolean(context.getString(R.string.prefs_zero_login), true)
            .putBoolean(context.getString(R.string.prefs_logout_done), true).commit()
        assertNull(startTransit())
    }

    @Test
    fun aSpentTokenOrNoSharedDataClosesTheScreenWithoutLogin() {
        val context = RuntimeEnvironment.getApplication()
        // The server no longer takes the shared token: the screen closes, nobody is logged in.
        shareFromAnotherApp("snonce-1", "spent-token")
        assertTrue(runZeroTapLogin().isFinishing)

        // Nothing shared: the screen closes at once.
        DataManager.getInstance().deleteV2SharedIdToken(Robolectric.setupService(SharedDataService::class.java))
        assertTrue(runZeroTapLogin().isFinishing)
        assertNull(loginCookie())
        assertFalse(YJLoginManager.isLoggedIn(context))
    }

    @Test
    fun anImageOfTheLoginPageThatFailsToLoadDoesNotEndTheZeroTapLogin() {
        shareFromAnotherApp("snonce-1")
        val image = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://s.example/logo.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        runZeroTapLogin { page -> shadowOf(page).webViewClient.onReceivedError(page, image, null) }
        assertTrue("the failed image ended the login", YJLoginManager.isLoggedIn(RuntimeEnvironment.getApplication()))
    }
}
