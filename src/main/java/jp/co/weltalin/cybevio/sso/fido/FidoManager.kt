package jp.co.weltalin.cybevio.sso.fido

import android.content.Intent
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.Feature
import com.google.android.gms.common.internal.m
import com.google.android.gms.fido.fido2.api.common.Attachment
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity
import com.google.android.gms.internal.pal.s9_2
import com.google.android.gms.internal.pal.sb_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import util.mapArray

internal class FidoManager {

    /**
     * Suspends until the result receiver resumes the continuation. A missing required JSON field
     * throws JSONException before any activity starts.
     */
    suspend fun createPasskey(
        activity: FragmentActivity,
        jsonRequest: JSONObject
    ) = suspendCancellableCoroutine<FidoAuthResult> { continuation ->
        val cancellationSignal = CancellationSignal()
        // Cancelling the coroutine also cancels this signal.
        continuation.invokeOnCancellation {
            cancellationSignal.cancel()
        }
        val resultCallback: (result: Result<FidoAuthResult>) -> Unit = { result ->
            continuation.resumeWith(result)
        }
        if (cancellationSignal.isCanceled) {
            return@suspendCancellableCoroutine
        }
        // The receiver's callbacks run on the main looper, where the continuation is resumed.
        val pendingResult = FidoResultReceiver(resultCallback, this, Handler(Looper.getMainLooper()))

        val jsonRpEntity = jsonRequest.getJSONObject("rp")
        val rpEntity = PublicKeyCredentialRpEntity(
            jsonRpEntity.getString("id"),
            jsonRpEntity.getString("name"),
            null)
        val jsonUserEntity = jsonRequest.getJSONObject("user")
        // Binary fields arrive as URL-safe Base64 with no padding or line breaks. The second
        // argument is always passed as an empty string.
        val userEntity = PublicKeyCredentialUserEntity(jsonUserEntity.getString("name"),
            "",
            jsonUserEntity.getString("displayName"),
            Base64.decode(jsonUserEntity.getString("id"), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
        val publicKeyCredParams = mapArray(jsonRequest.getJSONArray("pubKeyCredParams"), PubKeyCredParamsMapper)
        val excludeCredentialList = mapArray(jsonRequest.getJSONArray("excludeCredentials"), ExcludeListMapper)

        val jsonAuthSelection = jsonRequest.getJSONObject("authenticatorSelection")

        val attachment = Attachment.fromString(jsonAuthSelection.getString("authenticatorAttachment"))
        // The JSON timeout is in milliseconds but the options take seconds, e.g. 60000 becomes
        // 60.0.
        val options = PublicKeyCredentialCreationOptions(rpEntity,
            userEntity,
            Base64.decode(jsonRequest.getString("challenge"), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING),
            publicKeyCredParams,
            jsonRequest.getDouble("timeout") / 1000,
            excludeCredentialList,
            AuthenticatorSelectionCriteria(null, attachment?.toString(), null, null),
            null,
            null,
            AttestationConveyancePreference.fromString(jsonRequest.getString("attestation")).toString(),
            null)
        // The options and the receiver are passed as Intent extras under fixed keys. The activity
        // opens without a transition animation.
        val intent = Intent(activity, FidoClientActivity::class.java)
        intent.putExtra("creation", options)
        intent.putExtra("result_receiver", pendingResult)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        activity.startActivity(intent)
    }

    suspend fun getPasskey(
        activity: FragmentActivity,
        jsonRequest: JSONObject
    ) = suspendCancellableCoroutine<FidoAuthResult> { continuation ->
        val cancellationSignal = CancellationSignal()
        continuation.invokeOnCancellation {
            cancellationSignal.cancel()
        }
        val resultCallback: (result: Result<FidoAuthResult>) -> Unit = { result ->
            continuation.resumeWith(result)
        }
        if (cancellationSignal.isCanceled) {
            return@suspendCancellableCoroutine
        }
        val pendingResult = FidoResultReceiver(resultCallback, this, Handler(Looper.getMainLooper()))

        // The challenge and timeout follow the same rules as in createPasskey. Allowed credentials
        // are mapped with this manager.
        val options = PublicKeyCredentialRequestOptions(
            Base64.decode(jsonRequest.getString("challenge"), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING),
            jsonRequest.getDouble("timeout") / 1000,
            jsonRequest.getString("rpId").also { m.i(it) },
            mapArray(jsonRequest.getJSONArray("allowCredentials"), AllowListMapper(this)),
            null,
            null,
            null,
            null,
            null
        )
        val intent = Intent(activity, FidoClientActivity::class.java)
        intent.putExtra("request", options)
        intent.putExtra("result_receiver", pendingResult)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        activity.startActivity(intent)
    }

    /**
     * Never throws: any failure while building or reading the request yields false.
     */
    suspend fun isUserVerifyingPlatformAuthenticatorAvailable(
        activity: FragmentActivity
    ): Boolean = kotlin.runCatching {
        val applicationContext = activity.applicationContext
        j4.a_2.a // read only; value unused
        val fidoApiClient = k4.a_2(applicationContext, k4.a_2.a, com.google.android.gms.common.api.a_2.d.M, sb_2())
        val request = t3.r_2.a().apply {
            a = s9_2(fidoApiClient)
            c = arrayOf<Feature>(j4.b_2.b)
            d = 5411
        }.a()
        // The awaited task's value is the returned availability flag.
        fidoApiClient.doRead(request).await()
    }.getOrElse { /* ignore exception */ false }
}
