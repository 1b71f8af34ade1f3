/*
 * Sets a fixed group of headers on every outgoing request, then passes the request down the OkHttp
 * chain.
 */
package app.http2

import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor(private val headers: Map<String, String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((key, value) in headers) {
            // header replaces any existing value with this name instead of adding a second one.
            builder.header(key, value)
        }
        return chain.proceed(builder.build())
    }
}
