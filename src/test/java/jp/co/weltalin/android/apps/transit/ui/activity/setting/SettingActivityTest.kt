package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import app.ad.size.AuthSession
import cybevio.storage.DataStorage
import java.net.URLDecoder
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.data.DataManager
import jp.co.weltalin.cybevio.sdk.ISharedDataService
import jp.co.weltalin.cybevio.sdk.SharedData
import jp.co.weltalin.cybevio.sdk.SharedDataService
import jp.co.weltalin.cybevio.sso.DeleteIdActivity
import jp.co.weltalin.cybevio.sso.IssueRefreshTokenActivity
import jp.co.weltalin.cybevio.sso.RegisterNewAccountActivity
import jp.co.weltalin.cybevio.sso.logout.ShowLogoutDialogActivity
import jp.co.weltalin.cybevio.stub.LoginServerStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The settings screen as Transit's menu opens it: its login rows and the rows that open other screens. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /** The push platform, which a logout asks to drop the lines' topics. */
    @get:Rule
    val push = LocalApiServer("push.server")

    /** The app's API host, which serves the info blog's feed that the settings fetch. */
    @get:Rule
    val api = LocalApiServer()

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startLoggedOut() {
        // DataManager keeps its storage for the whole run; each test starts logged out.
        val instance = DataManager::class.java.getDeclaredField("instance")
        instance.isAccessible = true
        instance.set(null, null)
        StartProgram.installProviders(context)
    }

    private lateinit var controller: ActivityController<SettingActivity>

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Transit's menu item starts the settings screen; the screen is built from that intent. */
    private fun openSettings(): SettingActivity {
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        idle()
        shadowOf(transit).clickMenuItem(R.id.action_settings)
        val intent = shadowOf(transit).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)
        controller = Robolectric.buildActivity(SettingActivity::class.java, intent).setup()
        idle()
        return controller.get()
    }

    private fun loggedInRowsShown(settings: SettingActivity): Boolean {
        val noLogin = settings.findViewById<View>(R.id.no_login).visibility
        val onLogin = settings.findViewById<View>(R.id.on_login).visibility
        assertTrue((noLogin == View.VISIBLE) != (onLogin == View.VISIBLE))
        return onLogin == View.VISIBLE
    }

    @Test
    fun theAboutRowOfTheSettingsOpenedFromTheMenuOpensTheAboutScreen() {
        val settings = openSettings()
        assertFalse(loggedInRowsShown(settings))

        settings.binding.startLabelView.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(OthersAboutActivity::class.java.name, intent.component!!.className)
        val about = Robolectric.buildActivity(OthersAboutActivity::class.java, intent).setup().get()
        idle()
        assertFalse(about.isFinishing)
        assertTrue(about.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }

    /**
     * A fresh install (no other app of the login service shares a snonce) logs in from the login row: the login screen
     * makes a snonce, keeps it where this app's shared-data service hands it to other apps, and opens the authorization
     * page with it. The settings then show the logged-in rows with the account's nickname.
     */
    @Test
    fun aFreshInstallLogsInFromTheLoginRowAndTheSettingsShowTheNickname() {
        DataStorage.instance = null
        AuthSession.snonce = null
        // Installed apps are signed on a device; no other app of the login service is installed.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
            arrayOf(Signature("0102"))
        val server = LoginServerStandIn()
        System.setProperty("cybevio.server", server.url())
        try {
            val settings = openSettings()
            settings.binding.loginLabelView.performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            assertFalse(dialog.isShowing)
            val login = shadowOf(settings).nextStartedActivity
            assertEquals(IssueRefreshTokenActivity::class.java.name, login.component!!.className)
            assertNotNull(context.packageManager.resolveActivity(login, 0))

            val screen = Robolectric.buildActivity(IssueRefreshTokenActivity::class.java, login).setup()
            val container = screen.get().findViewById<ViewGroup>(R.id.appsso_webview_container)
            waitUntil { container.childCount > 0 }
            val page = container.getChildAt(0) as WebView
            val authorization = shadowOf(page).lastLoadedUrl
            val sharing = ISharedDataService.Stub.asInterface(Robolectric.setupService(SharedDataService::class.java).onBind(null))
            assertEquals(Uri.parse(authorization).getQueryParameter("snonce"), sharing.sharedData.sharedSnonce)
            shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, server.logIn(authorization, "ALICE"))
            waitUntil { screen.get().isFinishing }
            assertTrue(YJLoginUtil.isLoggedIn())

            // The open settings screen hears of the login from the SDK's event and shows it.
            waitUntil { settings.binding.nameView.text.isNotEmpty() }
            assertTrue(loggedInRowsShown(settings))
            assertEquals("ALICE " + context.getString(R.string.others_san), settings.binding.nameView.text.toString())
        } finally {
            System.clearProperty("cybevio.server")
            server.stop()
        }
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
    }

    @Test
    fun aLoggedInAccountCanDeleteItsIdAndTheLogoutDropsItsPushTopicsAndShowsTheLoggedOutRows() {
        val dropped = CopyOnWriteArrayList<String>()
        push.serve("/push/v1/unSub/noauth/") { exchange ->
            dropped.add(URLDecoder.decode(exchange.requestBody.readBytes().toString(Charsets.UTF_8), "UTF-8"))
            200 to "{}"
        }
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        val settings = openSettings()
        assertTrue(loggedInRowsShown(settings))

        settings.binding.loginLabelView.performClick()
        idle()
        val deleteId = shadowOf(settings).nextStartedActivity
        assertEquals(DeleteIdActivity::class.java.name, deleteId.component!!.className)
        // The login SDK's screen deletes the ID once confirmed, and tells the listener the settings set.
        Robolectric.buildActivity(DeleteIdActivity::class.java, deleteId).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(YJLoginUtil.isLoggedIn())
        val prefs = context.getSharedPreferences(context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean(context.getString(R.string.prefs_logout_done), false))
        // ... and its logout event has the push platform drop the lines' topics and switches the rows.
        waitUntil { dropped.isNotEmpty() && !loggedInRowsShown(settings) }
        assertTrue(dropped.single(), dropped.single().split("&").contains("topic_id=daily_melribex%,melribex%"))
        assertFalse(loggedInRowsShown(settings))
    }

    /** A main-frame GET that a page of the web view goes on to. */
    private fun pageRequest(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aPageOfTheCampaignRowAskingForLogoutLogsOutOnceConfirmed() {
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        val settings = openSettings()
        settings.binding.campaignView.performClick()
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()

        // The page goes on to the login service's logout address.
        val page = web.webView!!
        val logout = pageRequest("https://login.weltalin.co.jp/config/login?logout=1&.done=https%3A%2F%2Fpromo.example")
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, logout))
        val ask = shadowOf(web).nextStartedActivity
        assertEquals(ShowLogoutDialogActivity::class.java.name, ask.component!!.className)
        assertNotNull(context.packageManager.resolveActivity(ask, 0))
        val dialogScreen = Robolectric.buildActivity(ShowLogoutDialogActivity::class.java, ask).setup().get()
        idle()
        assertTrue(YJLoginUtil.isLoggedIn())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertFalse(YJLoginUtil.isLoggedIn())
        assertTrue(dialogScreen.isFinishing)
    }

    @Test
    fun aMailLinkOnAPageOfTheCampaignRowIsKeptOutOfTheWebView() {
        val settings = openSettings()
        settings.binding.campaignView.performClick()
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()

        val page = web.webView!!
        val mail = pageRequest("mailto:someone@example.com")
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, mail))
        assertFalse(web.isFinishing)
    }

    @Test
    fun theAccountRowOpensTheSignupPageWithTheSnonceOtherAppsShareWhoseLoginLogsTheNewAccountInOrClosesWithoutOne() {
        DataStorage.instance = null
        AuthSession.snonce = null
        // Another app of the login service has shared its snonce (installed apps are signed on a device).
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
            arrayOf(Signature("0102"))
        val sharing = Robolectric.setupService(SharedDataService::class.java)
        ISharedDataService.Stub.asInterface(sharing.onBind(null)).saveSharedData(SharedData("snonce-1", "shared-token"))
        val settings = openSettings()

        settings.binding.accountRegistView.performClick()
        val register = shadowOf(settings).nextStartedActivity
        assertEquals(RegisterNewAccountActivity::class.java.name, register.component!!.className)
        assertNotNull(context.packageManager.resolveActivity(register, 0))
        // The screen takes the shared snonce and opens again, now on the signup page, which returns to the login.
        val screen = Robolectric.buildActivity(RegisterNewAccountActivity::class.java, register).setup()
        idle()
        val page = (screen.get().findViewById<ViewGroup>(R.id.appsso_webview_container).getChildAt(0) as WebView)
        val signup = Uri.parse(shadowOf(page).lastLoadedUrl)
        assertEquals("/signup", signup.path)
        assertEquals("transit-app", signup.getQueryParameter("ckey"))
        assertEquals("snonce-1", Uri.parse(signup.getQueryParameter(".last")).getQueryParameter("snonce"))
        // The new account signs up and the page goes on to the login it returns to: the app is logged in.
        val server = LoginServerStandIn()
        System.setProperty("cybevio.server", server.url())
        try {
            shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, server.logIn(signup.getQueryParameter(".last")!!, "NEWCOMER"))
            val end = System.currentTimeMillis() + 10_000
            while (!screen.get().isFinishing && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
        } finally {
            System.clearProperty("cybevio.server")
            server.stop()
        }
        assertTrue(YJLoginUtil.isLoggedIn())
        screen.pause().stop().destroy()
        // The settings' login row of the new account logs it out (deleting its ID on the login service).
        val loggedIn = openSettings()
        assertTrue(loggedInRowsShown(loggedIn))
        loggedIn.binding.loginLabelView.performClick()
        idle()
        Robolectric.buildActivity(DeleteIdActivity::class.java, shadowOf(loggedIn).nextStartedActivity).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(YJLoginUtil.isLoggedIn())

        // Nothing shared: the screen closes as a failed login.
        AuthSession.snonce = null
        DataManager.getInstance().deleteSharedSnonce(sharing)
        DataManager.getInstance().deleteV2SharedIdToken(sharing)
        val closing = Robolectric.buildActivity(RegisterNewAccountActivity::class.java, register).setup().get()
        idle()
        assertTrue(closing.isFinishing)
    }

    @Test
    fun theInfoRowMarksArticlesNewerThanItsLastOpening() {
        val settings = openSettings()
        val newMark = settings.findViewById<View>(R.id.info_new)
        val latest = Calendar.getInstance().apply { add(Calendar.MINUTE, -5) }
        settings.showLatestPubTime(latest)
        assertEquals(View.VISIBLE, newMark.visibility)

        settings.binding.infoContainer.performClick()
        assertEquals(View.GONE, newMark.visibility)
        val info = shadowOf(settings).nextStartedActivity
        assertEquals(SettingInfoActivity::class.java.name, info.component!!.className)
        assertTrue(info.hasExtra("info_blog_data"))
        // Opened after the latest article: no mark until a newer one comes.
        settings.showLatestPubTime(latest)
        assertEquals(View.GONE, newMark.visibility)
        settings.showLatestPubTime(Calendar.getInstance().apply { add(Calendar.MINUTE, 5) })
        assertEquals(View.VISIBLE, newMark.visibility)
        settings.showLatestPubTime(null)
        assertEquals(View.GONE, newMark.visibility)
    }

    @Test
    fun aFetchedFeedWithOneArticleNewerThanTheInfoRowsLastOpeningMarksTheRowAndKeepsTheArticlesTime() {
        api.serve("/feed.xml") {
            200 to """<?xml version="1.0" encoding="UTF-8"?><rss version="2.0"><channel><title>Info</title>
                <item><title>Timetable revision</title><link>https://blog.app.example/a/1</link>
                <pubDate>Tue, 14 Nov 2023 22:13:20 +0000</pubDate></item></channel></rss>"""
        }
        // The row was last opened after the article saved before, and before this one.
        val prefs = context.getSharedPreferences("push_info", Context.MODE_PRIVATE)
        prefs.edit().putLong("latest_pub_time", 1_698_000_000_000L).putLong("info_top_show_time", 1_699_000_000_000L).commit()
        val settings = openSettings()
        waitUntil { settings.infoBlogData != null }

        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.info_new).visibility)
        assertEquals(1_700_000_000_000L, prefs.getLong("latest_pub_time", 0L))
    }
}
