package jp.co.weltalin.android.apps.transit

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.rules.ExternalResource
import java.net.InetSocketAddress

/**
 * Tests' rule for a back-end API on a local server: for each test a JDK HTTP server on 127.0.0.1, whose base URL
 * goes into the setting [property], under Android's VM name. Retrofit hands API answers to the main thread only on
 * Android's VM ("Dalvik", which ART also reports); on another VM it answers on OkHttp's thread, where screens may
 * not touch their views.
 */
open class LocalApiServer(private val property: String = "transit.api.server") : ExternalResource() {
    lateinit var server: HttpServer
    private val vmName = System.getProperty("java.vm.name")

    /**
     * Serves [path]: [answer] reads the request and gives the status code and the JSON body ("" for none). It takes the
     * place of what was served on [path] before (such as the back end's stand-in's answer).
     */
    fun serve(path: String, answer: (HttpExchange) -> Pair<Int, String>) {
        runCatching { server.removeContext(path) }
        server.createContext(path) { exchange ->
            val (status, body) = answer(exchange)
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    override fun before() {
        System.setProperty("java.vm.name", "Dalvik")
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.start()
        System.setProperty(property, "http://127.0.0.1:${server.address.port}/")
    }

    override fun after() {
        server.stop(0)
        System.clearProperty(property)
        System.setProperty("java.vm.name", vmName)
    }
}
