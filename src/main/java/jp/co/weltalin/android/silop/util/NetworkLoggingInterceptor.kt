/*
 * Application interceptor that passes each request on unchanged. It logs the method and URL before
 * the call and the response code after it. ApiBuilder adds it ahead of any custom interceptors.
 */
package jp.co.weltalin.android.silop.util

import okhttp3.Interceptor
import okhttp3.Response

internal class NetworkLoggingInterceptor : Interceptor {
    companion object {
        private val TAG = NetworkLoggingInterceptor::class.java.simpleName
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        request.let {
            SdkLog.debug(TAG, "${it.method} ${it.url}")
        }

        chain.proceed(request).let {
            SdkLog.debug(TAG, it.code.toString())

            return it
        }
    }
}
