package policy.dialog

import android.os.Looper
import app.privacypolicy.agreement.DisplayState
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The rules of the start-up consent check (the repository TransitApplication sets up), against a local consent
 * service: when the dialog is asked for, when it is not, and what is reported when the service fails.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyAgreementCheckTest {

    private lateinit var server: HttpServer
    private val requests = CopyOnWriteArrayList<String>()
    private val logs = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()
    @Volatile private var configStatus = 200
    @Volatile private var active = true
    @Volatile private var agreementType = "required"
    @Volatile private var remoteStatus = 0
    @Volatile private var worker: Thread? = null

    private fun config() = """{"isActive":{"android":$active},"agreementVersion":2,""" +
        """"agreements":[{"cacheDurationSec":86400,"agreementType":"$agreementType","periodStart":"2000-01-01T00:00:00Z","periodEnd":"2099-12-31T23:59:59Z"}],""" +
        """"timeout":{"getPpa":5000,"putPpa":5000}}"""

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests.add(path)
            var status = 200
            val body = when {
                path.contains("/config/") -> { status = configStatus; config() }
                path.endsWith("/contents/2.json") ->
                    """{"header":{"title":"T"},"main":[{"type":"text","value":"V"}],"action":{"submit":"OK","skip":null}}"""
                else -> """{"agreements":[{"agreement_id":1,"version":2,"status":$remoteStatus,"sub_agreements":[]}]}"""
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("transit.ppa.server", "http://127.0.0.1:${server.address.port}/")
        PrivacyPolicyAgreement.listener = object : PrivacyPolicyAgreementListener {}
        PrivacyPolicyAgreement.config = object : AgreementCallback {
            override fun setEnabled(enabled: Boolean) {}
            override fun setLoading(loading: Boolean) {}
            override fun onReset() {}
            override fun trackEvent(name: String, data: HashMap<String, String>) {
                // Checks that Transit starts of earlier tests left running log here too: only this test's check counts.
                if (Thread.currentThread() === worker) logs.add(name to HashMap(data))
            }
        }
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("transit.ppa.server")
        PrivacyPolicyAgreement.config = AgreementCallback.NoOpCallback.instance
    }

    /** Runs the check for [appId] as the app's start does, serving the main thread until it ends. */
    private fun check(appId: String): DisplayState {
        requests.clear()
        logs.clear()
        val repository = PrivacyPolicyAgreement.repository
        repository.state.value = DisplayState.Loading
        val worker = Thread { runBlocking { repository.start(appId, "token") } }
        this.worker = worker
        worker.start()
        val end = System.currentTimeMillis() + 10_000
        while (worker.isAlive && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return repository.state.value
    }

    private fun codes() = logs.mapNotNull { it.second["ppCode"] }

    @Test
    fun aUserWhoAgreedOnTheServiceIsNotAskedAgainAndTheAnswerIsKeptOnTheDevice() {
        remoteStatus = 1
        assertTrue(check("agreed") is DisplayState.Loading)
        assertEquals(listOf("I005"), codes())
        assertTrue("no texts are fetched: $requests", requests.none { it.contains("/contents/") })
        // The next start ends on the device, without asking the service.
        assertTrue(check("agreed") is DisplayState.Loading)
        assertEquals(listOf("I001"), codes())
        assertTrue(requests.isEmpty())
    }

    @Test
    fun frequencyControlHoldsARequiredAgreementButNotAStrictlyRequiredOne() {
        assertTrue(check("required") is DisplayState.Display)
        assertTrue(check("required") is DisplayState.Loading)
        assertEquals(listOf("I004"), codes())

        agreementType = "strictly-required"
        val state = check("strict")
        assertTrue(state is DisplayState.Display)
        assertTrue(check("strict") is DisplayState.Display)
    }

    @Test
    fun noDialogWhenTheConfigIsInactiveOrCannotBeFetched() {
        active = false
        assertTrue(check("inactive") is DisplayState.Loading)
        assertEquals(listOf("I003"), codes())

        active = true
        configStatus = 500
        assertTrue(check("failing") is DisplayState.Loading)
        assertEquals(listOf("T112"), codes())
        assertEquals("ppError", logs.single().first)
    }
}
