package jp.co.weltalin.android.silop.data.network

import com.sun.net.httpserver.HttpServer
import jp.co.weltalin.android.silop.util.ApiBuilder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetSocketAddress

/**
 * The opt-in request of the network logging SDK, sent through ApiBuilder's client to a server on
 * this machine.
 */
class OptInApiTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private var authorization: String? = null
    private var path: String? = null

    private fun serve(code: Int, body: String) {
        server.createContext("/") { exchange ->
            authorization = exchange.requestHeaders.getFirst("Authorization")
            path = exchange.requestURI.path
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun api(): OptInApiProtocol =
        ApiBuilder.build("http://127.0.0.1:${server.address.port}/api")
            .create(OptInApiProtocol::class.java)

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun optInIsReadFromTheServerReply() = runBlocking {
        serve(200, "{\"optin\":true}")
        val response = api().getOptIn("Bearer token")

        assertTrue(response.isSuccessful)
        assertEquals(true, response.body()?.optin)
        assertEquals("Bearer token", authorization)
        assertEquals("/api/optin", path)
    }

    @Test
    fun anErrorReplyHasNoBody() = runBlocking {
        serve(401, "{}")
        val response = api().getOptIn("Bearer expired")

        assertFalse(response.isSuccessful)
        assertEquals(null, response.body())
        assertEquals(401, response.code())
    }
}
