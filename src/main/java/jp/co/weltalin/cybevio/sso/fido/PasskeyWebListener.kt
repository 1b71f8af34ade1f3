package jp.co.weltalin.cybevio.sso.fido

import android.net.Uri
import android.webkit.WebView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import app.sso.error.ErrorReporter
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Passkey bridge of the login WebView. The page's script posts {type, request} for "create",
 * "get" and "isUserVerifyingPlatformAuthenticatorAvailable"; the answer goes back as
 * [type, "success", result] or [type, "error", message, DOMException name].
 */
class PasskeyWebListener internal constructor(
    private val scope: LifecycleCoroutineScope,
    private val handler: PasskeyHandlerImpl,
    private val reporter: ErrorReporter
) : WebViewCompat.WebMessageListener {

    /** A create or get request is running. */
    @JvmField
    var d = false

    /** The page changed while the request ran, so its answer is not delivered. */
    @JvmField
    var e = false

    /** The names PasskeyWebViewClient reads d and e under. */
    var hasPendingRequest: Boolean get() = d; set(value) { d = value }
    var isPendingRequestDoomed: Boolean get() = e; set(value) { e = value }

    override fun onPostMessage(
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy
    ) {
        val json = try {
            JSONObject(message.data ?: return)
        } catch (ex: JSONException) {
            reporter.reportException("PasskeyWebListener", ex)
            return
        }
        val type = json.optString("type")
        when (type) {
            "isUserVerifyingPlatformAuthenticatorAvailable" ->
                replyProxy.postMessage(JSONArray().put(type).put("success").put("true").toString())

            "create", "get" -> {
                if (!isMainFrame) {
                    replyProxy.postMessage(errorReply(type, "Passkeys are not allowed in frames.", "NotAllowedError"))
                    return
                }
                if (d) {
                    replyProxy.postMessage(errorReply(type, "A request is already pending.", "InvalidStateError"))
                    return
                }
                d = true
                e = false
                val request = json.optJSONObject("request") ?: JSONObject()
                scope.launch {
                    val reply = try {
                        val result = if (type == "create") handler.create(request) else handler.get(request)
                        JSONArray().put(type).put("success").put(JSONObject(result)).toString()
                    } catch (ex: PasskeyException) {
                        reporter.reportException("PasskeyWebListener", ex)
                        errorReply(type, ex.message, domExceptionName(ex.passkeyError))
                    }
                    d = false
                    if (!e) {
                        replyProxy.postMessage(reply)
                    }
                }
            }
        }
    }

    private fun errorReply(type: String, message: String?, name: String): String =
        JSONArray().put(type).put("error").put(message ?: "").put(name).toString()

    private fun domExceptionName(error: PasskeyError): String = when (error) {
        PasskeyError.USER_CANCEL, PasskeyError.NOT_ALLOWED -> "NotAllowedError"
        PasskeyError.CONSTRAINT -> "ConstraintError"
        PasskeyError.INVALID_STATE -> "InvalidStateError"
        PasskeyError.SECURITY -> "SecurityError"
        PasskeyError.NOT_SUPPORTED -> "NotSupportedError"
        PasskeyError.NOT_READABLE -> "NotReadableError"
        PasskeyError.TIMEOUT -> "TimeoutError"
        PasskeyError.UNKNOWN -> "UnknownError"
    }

    companion object {
        /** Origins whose pages may use the bridge: the login servers. */
        @JvmField
        val f: Set<String> = setOf("https://*.weltalin.co.jp")
        val allowedOriginRules: Set<String> get() = f
    }
}
