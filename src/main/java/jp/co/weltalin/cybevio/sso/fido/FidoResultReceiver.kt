/*
 * Receives the result of a FIDO2 request as a ResultReceiver and reports it to the HistoryFooter
 * callback; the Handler given to the constructor decides which thread onReceiveResult runs on.
 * Only RESULT_OK with a credential whose response is an assertion or an attestation leads to
 * onSuccess with the credential's JSON. Every other case calls onFailure with a FidoAuthResult and
 * a message, and passes the exception only when one was caught.
 */
package jp.co.weltalin.cybevio.sso.fido

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

import androidx.core.os.BundleCompat

import callback.HistoryFooter

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential

/**
 * [Authentication reception procedure]
 * 1. Bundle is returned from FIDO2 library.
 * 2. Intent value is obtained from Bundle.
 * 3. Byte array is obtained from the key.
 * 4. PublicKeyCredential is converted from the byte array.
 * 5. Convert each response of PublicKeyCredential to JSON String.
 */
internal class FidoResultReceiver(
    private val callback: HistoryFooter,
    private val manager: FidoManager,
    handler: Handler
) : ResultReceiver(handler) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // A null bundle is rejected before the result code is looked at, so the branches below can
        // use resultData directly.
        if (resultData == null) {
            callback.onFailure(
                result = FidoAuthResult.UnknownError,
                message = "resultData is null",
                e = null
            )
            return
        }

        when (resultCode) {
            Activity.RESULT_OK -> {
                // The platform's result Intent is expected under the "data" key; a missing value
                // gives null and is reported below.
                val intent = BundleCompat.getParcelable(
                    resultData,
                    "data",
                    Intent::class.java
                )

                if (intent == null) {
                    callback.onFailure(
                        result = FidoAuthResult.UnknownError,
                        message = "Result data is empty",
                        e = null
                    )
                    return
                }

                try {
                    // The !! turns a missing extra into a NullPointerException, which the catch
                    // below reports as UnknownError.
                    val fidoCredentialByte = intent.getByteArrayExtra(
                        "FIDO2_CREDENTIAL_EXTRA"
                    )!!
                    val credential = SafeParcelableSerializer.deserializeFromBytes(
                        fidoCredentialByte,
                        PublicKeyCredential.CREATOR
                    )

                    // Assertion (sign-in) and attestation (registration) responses are handled
                    // alike: the whole credential is serialized with toJson, and only an error
                    // response is unpacked.
                    if (credential.response is AuthenticatorAssertionResponse) {
                        val json = credential.toJson()
                        callback.onSuccess(json)
                    } else if (credential.response is AuthenticatorAttestationResponse) {
                        val json = credential.toJson()
                        callback.onSuccess(json)
                    } else if (credential.response is AuthenticatorErrorResponse) {
                        val response = credential.response as AuthenticatorErrorResponse
                        val errCode: ErrorCode = response.errorCode
                        val errMessage: String? = response.errorMessage

                        // The authenticator's ErrorCode travels inside AuthenticatorError so
                        // callers can tell these failures apart; the message may be null.
                        callback.onFailure(
                            result = FidoAuthResult.AuthenticatorError(errCode),
                            message = errMessage,
                            e = null
                        )
                    } else {
                        callback.onFailure(
                            result = FidoAuthResult.UnknownError,
                            message = "Unknown response",
                            e = null
                        )
                    }
                } catch (e: Exception) {
                    // Only the exception's class name goes into the message; the exception itself
                    // is passed as e.
                    callback.onFailure(
                        result = FidoAuthResult.UnknownError,
                        message = "Unexpected exception: ${e::class.java.simpleName}",
                        e = e
                    )
                }

            }
            // Cancellation has no result type of its own; it is reported as UnknownError and
            // differs only in the message.
            Activity.RESULT_CANCELED -> {
                callback.onFailure(
                    result = FidoAuthResult.UnknownError,
                    message = "activity result is canceled",
                    e = null
                )
            }
            else -> {
                // For any other code, the bundle's optional "error_message" string is passed on,
                // with fixed text when it is absent.
                val errorMessage = resultData.getString("error_message")
                callback.onFailure(
                    result = FidoAuthResult.UnknownError,
                    message = errorMessage ?: "No error Message",
                    e = null
                )
            }
        }
    }
}
