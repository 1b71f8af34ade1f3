package policy.dialog

import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import com.sun.net.httpserver.HttpServer
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The privacy-policy consent at start: Transit's start asks the consent service (a local server here, through the
 * setting transit.ppa.server) for its config, the user's answer and the texts, shows the agreement dialog, and the
 * user's agreement is sent back to the service.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyConsentTest {

    private lateinit var server: HttpServer
    private val requests = CopyOnWriteArrayList<String>()
    private val puts = CopyOnWriteArrayList<String>()
    private var started: ActivityController<Transit>? = null
    /**
     * The service's answer on the user's agreement is given once the start screen is shown and has the focus, as on a
     * device (the modal is shown only on a screen that has the focus); it is given within the config's getPpa timeout,
     * and the texts that follow are served at once (their call times out after DelayConfig.retryDelayMillis).
     */
    private val screenShown = CountDownLatch(1)

    private val config = """{"isActive":{"android":true},"agreementVersion":3,""" +
        """"agreements":[{"cacheDurationSec":86400,"agreementType":"required","periodStart":"2000-01-01T00:00:00Z","periodEnd":"2099-12-31T23:59:59Z"}],""" +
        """"timeout":{"getPpa":30000,"putPpa":5000}}"""
    private val contents = """{"header":{"title":"Privacy policy"},"main":[{"type":"text","value":"How we use your data."}],""" +
        """"action":{"submit":"Agree","skip":"Later"}}"""

    @Before
    fun startServer() {
        // The device keeps no earlier answer: the consent store outlives one test's app (one store for all tests of a
        // sandbox), and earlier tests' checks (the user agreed, or the dialog was just shown) write to it under the
        // same service.
        runBlocking { with(PrivacyPolicyAgreement) { RuntimeEnvironment.getApplication().dataStore }.edit { it.clear() } }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests.add("${exchange.requestMethod} $path")
            val body = when {
                path.contains("/config/") -> config
                path.endsWith("/contents/3.json") -> contents
                exchange.requestMethod == "GET" && path.contains("/agreement_groups/") ->
                    """{"agreements":[]}""".also { screenShown.await(20, TimeUnit.SECONDS) }
                exchange.requestMethod == "PUT" -> {
                    puts.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                    """{"agreement_id":1,"version":3,"status":1,"sub_agreements":[]}"""
                }
                else -> """{"agreements":[]}"""
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("transit.ppa.server", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        started?.pause()?.stop()?.destroy()
        server.stop(0)
        System.clearProperty("transit.ppa.server")
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun dialogOf(transit: Transit) =
        transit.supportFragmentManager.fragments.filterIsInstance<PolicyDialogFragment>().firstOrNull()

    @Test
    fun startShowsTheAgreementDialogAndAgreeingSendsTheAnswer() {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        // The shown screen gets the window focus, as on a device (the modal waits for it).
        val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup().windowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        screenShown.countDown()
        started = controller
        val transit = controller.get()
        idleUntil { dialogOf(transit) != null }

        val dialog = dialogOf(transit)
        assertNotNull("the agreement dialog is shown at start ($requests, focus ${transit.hasWindowFocus()}, state ${PrivacyPolicyAgreement.repository.state.value})", dialog)
        @Suppress("DEPRECATION")
        val shown = dialog!!.requireArguments().getParcelable<ContentsResponse>("contents")!!
        assertEquals("Privacy policy", shown.header.title)
        assertEquals("How we use your data.", shown.main.single().value)

        // The dialog's agree button.
        AgreeAction()
        idleUntil { puts.isNotEmpty() && dialogOf(transit) == null }

        assertEquals(1, puts.size)
        assertTrue(puts.single(), puts.single().contains("\"version\":3") && puts.single().contains("\"status\":1"))
        assertTrue("the dialog closes once the answer is sent", dialogOf(transit) == null)
    }
}
