/*
 * An OkHttp interceptor step that obtains a healthy connection for the call, wraps it in an
 * Exchange stored on the call, and passes the request on through a chain copy carrying that
 * exchange.
 */
package net.misarex.connect

import http.InterceptorChain
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.connection.RouteException

/** Opens a connection to the target server and proceeds to the next interceptor. */
object ConnectInterceptor : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val realChain = chain as InterceptorChain
    val call = realChain.call
    // The call must still be active with neither body open; otherwise check throws
    // IllegalStateException.
    synchronized(call) {
      check(call.active) { "released" }
      check(!call.responseBodyOpen)
      check(!call.requestBodyOpen)
    }
    val exchangeFinder = call.exchangeFinder!!
    val client = call.client
    // Only non-GET requests get the extensive health check.
    val codec = try {
      exchangeFinder.findHealthyConnection(
          realChain.connectTimeoutMillis,
          realChain.readTimeoutMillis,
          realChain.writeTimeoutMillis,
          client.pingIntervalMillis,
          client.retryOnConnectionFailure,
          realChain.request.method != "GET"
      ).newCodec(client, realChain)
    } catch (e: RouteException) {
      // Route failures are recorded and rethrown; other IOExceptions are recorded and wrapped as
      // RouteException.
      exchangeFinder.trackFailure(e.lastConnectException)
      throw e
    } catch (e: IOException) {
      exchangeFinder.trackFailure(e)
      throw RouteException(e)
    }
    val exchange = Exchange(call, call.eventListener, exchangeFinder, codec)
    call.interceptorScopedExchange = exchange
    call.exchange = exchange
    // Both bodies are marked open before proceeding; a call canceled in the meantime fails with
    // IOException("Canceled").
    synchronized(call) {
      call.requestBodyOpen = true
      call.responseBodyOpen = true
    }
    if (call.canceled) throw IOException("Canceled")
    val connectedChain = realChain.copy(exchange = exchange)
    return connectedChain.proceed(realChain.request)
  }
}
