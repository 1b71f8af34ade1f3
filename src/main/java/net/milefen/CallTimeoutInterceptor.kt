package net.milefen

import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import net.misarex.connect.ConnectedCall
import okhttp3.m

/**
 * リクエストヘッダに設定されたタイムアウト値を元にCall単位でタイムアウトを再設定するためのCall.Factory
 *
 */
class CallTimeoutInterceptor(private val delegate: OkHttpClient) : Call.Factory {
    override fun newCall(request: m): Call {
        // The header is read as milliseconds, and a non-numeric value throws
        // NumberFormatException.
        val timeout = request.c.b(HEADER_TIMEOUT)?.toLong()

        val newRequest = request.a().apply {
            c.g(HEADER_TIMEOUT)
        }.b()

        val delegateCall = delegate.newCall(newRequest)
        // Without the header the delegate's timeout stays. Otherwise the delegate must return a
        // ConnectedCall.
        if (timeout != null) {
            (delegateCall as ConnectedCall).timeout.setTimeout(timeout, TimeUnit.MILLISECONDS)
        }
        return delegateCall
    }

    companion object {
        const val HEADER_TIMEOUT = "X-Z-PrivacyPolicyAgreement-CallTimeout"
    }
}
