/*
 * Turns WebAuthn-style JSON requests into Play Services FIDO2 option objects. It hands each
 * request to FidoClientActivity through an intent, along with a result receiver, and suspends
 * until that receiver reports back through a callback. createPasskey and getPasskey run the same
 * steps in the same order: hook up cancellation, build the callback, create the receiver on the
 * main looper, parse the JSON, then start the activity. The availability check awaits a Play
 * Services task and reports false if that task fails.
 */
package jp.co.weltalin.cybevio.sso.fido

import android.content.Intent
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import callback.HistoryFooter
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.api.common.Attachment
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import util.mapArray
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class FidoManager {

    /**
     * Returns the JSON string that FidoClientActivity's result receiver delivers on success, or
     * throws FidoException on failure.
     */
    suspend fun createPasskey(
        activity: FragmentActivity,
        jsonRequest: JSONObject
    ) = suspendCancellableCoroutine<String> { continuation ->
        val cancellationSignal = CancellationSignal()
        // Cancelling the coroutine cancels this signal. If the continuation is already cancelled,
        // this handler runs immediately, so the check below sees the signal as cancelled.
        continuation.invokeOnCancellation {
            cancellationSignal.cancel()
        }
        val resultCallback = object : HistoryFooter {
            // Each callback resumes the continuation, so success becomes the return value and
            // failure becomes a FidoException carrying the result, message and cause.
            override fun onSuccess(json: String) = continuation.resume(json)

            override fun onFailure(result: FidoAuthResult, message: String?, e: Throwable?) =
                continuation.resumeWithException(FidoException(result, message, e))
        }
        // Returns without parsing or launching anything if the caller was already cancelled. The
        // continuation then completes through its cancellation.
        if (cancellationSignal.isCanceled) {
            return@suspendCancellableCoroutine
        }
        // The receiver posts its callbacks on the main thread.
        val pendingResult = FidoResultReceiver(resultCallback, this, Handler(Looper.getMainLooper()))

        // Each getJSONObject, getString and getDouble call throws JSONException when its key is
        // missing, so malformed input fails the call before any activity starts.
        val jsonRpEntity = jsonRequest.getJSONObject("rp")
        val rpEntity = PublicKeyCredentialRpEntity(
            jsonRpEntity.getString("id"),
            jsonRpEntity.getString("name"),
            null)
        val jsonUserEntity = jsonRequest.getJSONObject("user")
        // Binary fields arrive as URL-safe Base64 with no padding or line breaks. The icon is
        // always passed as an empty string.
        val userEntity = PublicKeyCredentialUserEntity(
            Base64.decode(jsonUserEntity.getString("id"), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING),
            jsonUserEntity.getString("name"),
            "",
            jsonUserEntity.getString("displayName"))
        val publicKeyCredParams = mapArray(jsonRequest.getJSONArray("pubKeyCredParams"), PubKeyCredParamsMapper)
        val excludeCredentialList = mapArray(jsonRequest.getJSONArray("excludeCredentials"), ExcludeListMapper)

        val jsonAuthSelection = jsonRequest.getJSONObject("authenticatorSelection")

        // The attachment string must name a known Attachment value for the builder below.
        val attachment = Attachment.fromString(jsonAuthSelection.getString("authenticatorAttachment"))
        val options = PublicKeyCredentialCreationOptions.Builder()
            .setRp(rpEntity)
            .setUser(userEntity)
            .setChallenge(Base64.decode(jsonRequest.getString("challenge"), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
            .setParameters(publicKeyCredParams)
            .setTimeoutSeconds(jsonRequest.getDouble("timeout") / 1000)
            .setExcludeList(excludeCredentialList)
            .setAuthenticatorSelection(AuthenticatorSelectionCriteria.Builder().setAttachment(attachment).build())
            .setAttestationConveyancePreference(AttestationConveyancePreference.fromString(jsonRequest.getString("attestation")))
            .build()
        val intent = Intent(activity, FidoClientActivity::class.java)
        // The creation options travel under the key "creation", while getPasskey uses "request".
        // Both flows use the same activity and the same "result_receiver" key.
        intent.putExtra("creation", options)
        intent.putExtra("result_receiver", pendingResult)
        // The activity opens without a transition animation.
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        activity.startActivity(intent)
    }

    suspend fun getPasskey(
        activity: FragmentActivity,
        jsonRequest: JSONObject
    ) = suspendCancellableCoroutine<String> { continuation ->
        val cancellationSignal = CancellationSignal()
        continuation.invokeOnCancellation {
            cancellationSignal.cancel()
        }
        val resultCallback = object : HistoryFooter {
            override fun onSuccess(json: String) = continuation.resume(json)

            override fun onFailure(result: FidoAuthResult, message: String?, e: Throwable?) =
                continuation.resumeWithException(FidoException(result, message, e))
        }
        if (cancellationSignal.isCanceled) {
            return@suspendCancellableCoroutine
        }
        val pendingResult = FidoResultReceiver(resultCallback, this, Handler(Looper.getMainLooper()))

        // The challenge is decoded the same way as in createPasskey, and the timeout gets the same
        // milliseconds-to-seconds division.
        val options = PublicKeyCredentialRequestOptions.Builder()
            .setChallenge(Base64.decode(jsonRequest.getString("challenge"), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
            .setTimeoutSeconds(jsonRequest.getDouble("timeout") / 1000)
            .setRpId(jsonRequest.getString("rpId").also { Preconditions.checkNotNull(it) })
            .setAllowList(mapArray(jsonRequest.getJSONArray("allowCredentials"), AllowListMapper(this)))
            .build()
        val intent = Intent(activity, FidoClientActivity::class.java)
        intent.putExtra("request", options)
        intent.putExtra("result_receiver", pendingResult)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        activity.startActivity(intent)
    }

    /**
     * Awaits the Play Services task. Any exception, whether from obtaining the client or from the
     * task, gives false instead of being thrown to the caller.
     */
    suspend fun isUserVerifyingPlatformAuthenticatorAvailable(
        activity: FragmentActivity
    ): Boolean = kotlin.runCatching {
        val applicationContext = activity.applicationContext
        Fido.getFido2ApiClient(applicationContext).isUserVerifyingPlatformAuthenticatorAvailable.await()
    }.getOrElse { /* ignore exception */ false }

    /** Decodes URL-safe Base64 without padding or line breaks, as the request's binary fields come. */
    fun base64UrlDecode(value: String): ByteArray =
        Base64.decode(value, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
