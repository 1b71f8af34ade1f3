/*
 * Wraps an OkHttpClient as a Call.Factory. newCall reads HEADER_TIMEOUT as milliseconds, strips
 * that header so the request the delegate sends no longer carries it, and builds the call on the
 * delegate.
 */
package net.milefen

import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * リクエストヘッダに設定されたタイムアウト値を元にCall単位でタイムアウトを再設定するためのCall.Factory
 *
 */
class CallTimeoutInterceptor(private val delegate: OkHttpClient) : Call.Factory {
    override fun newCall(request: Request): Call {
        // For example, "5000" gives a 5-second limit for the whole call; a non-numeric value makes
        // toLong throw NumberFormatException out of newCall.
        val timeout = request.header(HEADER_TIMEOUT)?.toLong()

        val newRequest = request.newBuilder().removeHeader(HEADER_TIMEOUT).build()

        val delegateCall = delegate.newCall(newRequest)
        // Without the header the delegate's timeout stays. Otherwise the call's own timeout is set.
        if (timeout != null) {
            delegateCall.timeout().timeout(timeout, TimeUnit.MILLISECONDS)
        }
        return delegateCall
    }

    companion object {
        const val HEADER_TIMEOUT = "X-Z-PrivacyPolicyAgreement-CallTimeout"
    }
}
