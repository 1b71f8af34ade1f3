package jp.co.weltalin.cybevio.sso.deeplink

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import app.sso.SloginRequestDto
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.cybevio.domain.usecase.SloginException
import jp.co.weltalin.cybevio.domain.usecase.SloginUseCase
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config

/**
 * Login from a deep link with a token shared by another app: slogin at a local sign-in server
 * (-Dcybevio.server), which answers the relogin URL or an error URL, and the login cookies the
 * relogin sets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkLoginTest {

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/cybevio/v2/slogin") { exchange ->
            val form = String(exchange.requestBody.readBytes(), StandardCharsets.UTF_8).split("&")
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            // A known token and its snonce get the relogin URL; the error code is the token's tail.
            val location = if (form["token"] == "shared-token" && form["snonce"] == "snonce-1"
                && form["login_type_detail"] == SSOLoginTypeDetail.DEEP_LINK_LOGIN.value) {
                "https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/relogin?ticket=1"
            } else {
                "/cybevio/v2/slogin/error?code=" + form["token"]!!.substringAfter("-")
            }
            reply(exchange, 302, "Location", location)
        }
        server.createContext("/cybevio/v2/relogin") { exchange ->
            reply(exchange, 200, "Set-Cookie", "T=ticket-cookie")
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

    @Test
    @Config(application = TransitApplication::class)
    fun aLoginLinkOpensTransitsDeepLinkLoginWhichLogsIn() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("yjtransit://login?dltoken=shared-token&snonce=snonce-1"))
        val transit = Robolectric.buildActivity(Transit::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val login = generateSequence { shadowOf(transit.get()).nextStartedActivity }
            .single { it.component?.className == DeepLinkLoginActivity::class.java.name }
        transit.pause().stop().destroy()
        val prefs = context.getSharedPreferences(context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean(context.getString(R.string.prefs_deep_login_done), false))

        val screen = Robolectric.buildActivity(DeepLinkLoginActivity::class.java, login).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (!screen.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(screen.isFinishing)
        assertTrue(CookieManager.getInstance().getCookie("https://portal.example").contains("T=ticket-cookie"))
    }

    @Test
    fun deepLinkLoginStoresTheReloginCookies() {
        val viewModel = DeepLinkLoginViewModel(SloginUseCase(RuntimeEnvironment.getApplication()))

        viewModel.slogin("shared-token", "snonce-1", "transit-app", "yjtransit-login:/")
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.results.replayCache.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf(DeepLinkLoginViewModel.LoginResult.Success), viewModel.results.replayCache)
        assertTrue(CookieManager.getInstance().getCookie("https://portal.example").contains("T=ticket-cookie"))
    }

    @Test
    fun errorUrlsTellReLoginFromServerErrorsAndAnUnreachableServerIsANetworkError() {
        val useCase = SloginUseCase(RuntimeEnvironment.getApplication())
        fun login(token: String) = runBlocking {
            useCase.login(
                SloginRequestDto(token, "snonce-1", "deeplink", "transit-app", SSOLoginTypeDetail.DEEP_LINK_LOGIN, "yjtransit-login:/")
            ).exceptionOrNull()
        }

        // Codes below 11000 mean the shared token is spent: the user must log in again.
        assertTrue(login("stale-10999") is SloginException.ResponseUrlError.NeedReLoginError)
        assertTrue(login("broken-11000") is SloginException.ResponseUrlError.ServerError)
        server.stop(0)
        assertTrue(login("shared-token") is SloginException.NetworkError)
    }
}
