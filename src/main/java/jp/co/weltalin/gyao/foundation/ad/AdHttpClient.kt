/*
 * Fetches one URL and turns the outcome into a single value of T, which fetch hands to the object
 * it returns. Transport errors, a response for which c() is false, IOExceptions while reading the
 * body and exceptions from resultMapper are each wrapped with the URL and passed to onError, and
 * defaultValue is emitted in their place. The caller therefore gets a value rather than an error
 * on these paths.
 */
package jp.co.weltalin.gyao.foundation.ad

import java.io.IOException

import mq.a0_2
import mq.b0_2
import mq.f0_2
import mq.f_2
import mq.g_2

import n9.q_2

import w9.a_2

class AdHttpClient<T>(private val okHttpClient: a0_2) {
    fun fetch(
        requestUrl: String,
        defaultValue: T,
        resultMapper: (body: String) -> T,
        onError: (Exception) -> Unit
    ): q_2<T> {
        return a_2<T> { emitter ->
            val userAgent = System.getProperty("http.agent")
            b0_2.a_2()
                .k(requestUrl)
                .also {
                    // http.agent is the JVM's agent property; it.e is called with User-Agent only
                    // when that property is set and non-empty.
                    if (!userAgent.isNullOrEmpty()) {
                        it.e("User-Agent", userAgent)
                    }
                }
                .let { okHttpClient.b(it.b()) }
                .W(object : g_2 {
                    override fun onFailure(call: f_2, e: IOException) {
                        onError(Exception(e, requestUrl))
                        emitter.c(defaultValue)
                    }

                    override fun onResponse(call: f_2, response: f0_2) {
                        if (!response.c()) {
                            // response.d is stored as the code, and response.c is wrapped in a
                            // Throwable that becomes the cause.
                            onError(InvalidResponseCodeException(response.d, Throwable(response.c), requestUrl))
                            response.close()
                            emitter.c(defaultValue)
                            return
                        }

                        val body = try {
                            // A null body becomes an empty string, so resultMapper still runs and
                            // decides what an empty body yields.
                            response.g?.g() ?: ""
                        } catch (e: IOException) {
                            onError(Exception(e, requestUrl))
                            emitter.c(defaultValue)
                            return
                        }
                        val result = try {
                            resultMapper(body)
                        } catch (e: kotlin.Exception) {
                            onError(Exception(e, requestUrl))
                            defaultValue
                        }
                        emitter.c(result)
                    }
                })

        }
    }

    /**
     * Every reported error carries its request URL; the secondary constructor wraps a plain
     * message in a Throwable that serves as the cause.
     */
    open class Exception(cause: Throwable, val requestUrl: String) : kotlin.Exception(cause) {
        constructor(message: String, requestUrl: String) : this(Throwable(message), requestUrl)
    }

    class InvalidResponseCodeException(
        val code: Int, cause: Throwable, requestUrl: String
    ) : Exception(cause, requestUrl)
}
