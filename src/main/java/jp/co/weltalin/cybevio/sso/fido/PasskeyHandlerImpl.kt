/*
 * Registers and uses passkeys, returning the WebAuthn response JSON as a string. Every failure is
 * rethrown as PasskeyException, which carries a PasskeyError, a bracketed diagnostic message and
 * the cause. create uses FidoManager below API 28 and Credential Manager from API 28 on. get uses
 * the FIDO2 path below API 34. From API 34 it tries Credential Manager first and falls back to
 * FIDO2 when no credential is found. Credential Manager errors are classified by DOM error type
 * and the message helpers, and FIDO2 errors by fromFidoException.
 */
package jp.co.weltalin.cybevio.sso.fido

import android.os.Build
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialNoCreateOptionException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.exceptions.domerrors.ConstraintError
import androidx.credentials.exceptions.domerrors.DataError
import androidx.credentials.exceptions.domerrors.InvalidStateError
import androidx.credentials.exceptions.domerrors.NotAllowedError
import androidx.credentials.exceptions.domerrors.NotSupportedError
import androidx.credentials.exceptions.domerrors.SecurityError
import androidx.credentials.exceptions.domerrors.TimeoutError
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject

/**
 * The same activity is passed to every Credential Manager call and FidoManager call made by this
 * instance.
 */
internal class PasskeyHandlerImpl(private val activity: FragmentActivity) {

    /**
     * One FidoManager instance is shared by create and getWithFido2Api for the handler's lifetime.
     */
    private val legacyClient = FidoManager()

    @Throws(PasskeyException::class)
    suspend fun create(options: JSONObject): String {
        // Build.VERSION_CODES.P is API 28, so a device on API 27 takes this FIDO2 branch.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                legacyClient.createPasskey(activity, options)
            } catch (fidoException: FidoException) {
                val error = fidoException.fromFidoException()
                throw PasskeyException(error, fidoException.toFidoErrorMessage(), fidoException)
            }
        } else {
            val manager = CredentialManager.create(activity)
            // The options object is passed through as the request JSON without changes.
            val request = CreatePublicKeyCredentialRequest(options.toString())
            try {
                val response = manager.createCredential(activity, request)
                (response as CreatePublicKeyCredentialResponse).registrationResponseJson
            } catch (e: CreateCredentialException) {
                // DOM exceptions are classified by their domError subtype. The other create
                // exception types map directly, with no create option available counting as
                // NOT_READABLE.
                val error = when (e) {
                    is CreatePublicKeyCredentialDomException -> when (val domError = e.domError) {
                        is ConstraintError -> fromConstraintMessage(e.errorMessage)
                        is DataError -> when {
                            // This is the same relying party ID rule as the DATA_ERR branch in
                            // fromFidoException.
                            e.errorMessage?.contains("RP ID cannot be validated.") == true -> PasskeyError.SECURITY
                            else -> PasskeyError.UNKNOWN
                        }

                        is InvalidStateError -> PasskeyError.INVALID_STATE
                        is NotAllowedError -> fromNotAllowedMessage(e.errorMessage)
                        is NotSupportedError -> PasskeyError.NOT_SUPPORTED
                        is SecurityError -> PasskeyError.SECURITY
                        is TimeoutError -> PasskeyError.TIMEOUT
                        else -> PasskeyError.UNKNOWN
                    }

                    is CreateCredentialNoCreateOptionException -> PasskeyError.NOT_READABLE
                    is CreateCredentialCancellationException -> PasskeyError.USER_CANCEL
                    is CreateCredentialUnsupportedException -> PasskeyError.NOT_SUPPORTED
                    else -> PasskeyError.UNKNOWN
                }

                // The message takes the form "[type] message", built from the exception's type
                // string and message.
                throw PasskeyException(error, "[${e.type}] ${e.message}", e)
            }
        }
    }

    @Throws(PasskeyException::class)
    suspend fun get(options: JSONObject): String {
        // UPSIDE_DOWN_CAKE is API 34, so, for example, an API 33 device never reaches Credential
        // Manager for sign-in.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            getWithFido2Api(options)
        } else {
            val manager = CredentialManager.create(activity)
            // With preferImmediatelyAvailableCredentials set, Credential Manager reports
            // NoCredentialException when nothing is available right away, instead of offering
            // other sources.
            val request = GetCredentialRequest(
                listOf(
                    GetPublicKeyCredentialOption(options.toString())
                ),
                preferImmediatelyAvailableCredentials = true
            )

            try {
                val response = manager.getCredential(activity, request)
                (response.credential as PublicKeyCredential).authenticationResponseJson
            } catch (e: GetCredentialException) {
                // flow fallback
                if (e is NoCredentialException) {
                    // Returning from inside catch makes get yield the FIDO2 result. Failures there
                    // are classified by getWithFido2Api, not by the mapping below.
                    return getWithFido2Api(options)
                }

                // Unlike in create, there is no InvalidStateError branch, so that DOM error falls
                // to UNKNOWN here.
                val error = when (e) {
                    is GetPublicKeyCredentialDomException -> when (val domError = e.domError) {
                        is ConstraintError -> fromConstraintMessage(e.errorMessage)
                        is DataError -> {
                            when {
                                e.errorMessage?.contains("RP ID cannot be validated.") == true -> PasskeyError.SECURITY
                                else -> PasskeyError.UNKNOWN
                            }
                        }

                        is NotAllowedError -> fromNotAllowedMessage(e.errorMessage)
                        is NotSupportedError -> PasskeyError.NOT_SUPPORTED
                        is SecurityError -> PasskeyError.SECURITY
                        is TimeoutError -> PasskeyError.TIMEOUT
                        else -> PasskeyError.UNKNOWN
                    }

                    is GetCredentialCancellationException -> PasskeyError.USER_CANCEL
                    else -> PasskeyError.UNKNOWN
                }

                // This uses the same "[type] message" format as create, so callers see one message
                // shape from both Credential Manager paths.
                throw PasskeyException(error, "[${e.type}] ${e.message}", e)
            }
        }
    }

    /**
     * get calls this on older devices and as the fallback after NoCredentialException. It rethrows
     * FidoException as PasskeyException with the FIDO2 message format.
     */
    suspend fun getWithFido2Api(options: JSONObject): String {
        return try {
            legacyClient.getPasskey(activity, options)
        } catch (fidoException: FidoException) {
            val error = fidoException.fromFidoException()
            throw PasskeyException(error, fidoException.toFidoErrorMessage(), fidoException)
        }
    }

    /**
     * The prefix records which FidoAuthResult case occurred and, for authenticator errors, the
     * error code's string form, followed by the exception message.
     */
    private fun FidoException.toFidoErrorMessage(): String {
        return when (val fidoError = fidoError) {
            is FidoAuthResult.AuthenticatorError -> {
                "[FidoException/Authenticator.${fidoError.errorCode}] $message"
            }

            is FidoAuthResult.UnknownError -> {
                "[FidoException/Unknown] $message"
            }
        }
    }
}
