/*
 * Translates failure messages and FIDO2 authenticator error codes into PasskeyError categories.
 * The two message helpers classify Credential Manager DOM errors. fromFidoException classifies
 * FidoException from the FIDO2 path, first by result type, then by error code, then sometimes by
 * message text. Matching is by exact equality or by substring, so a reworded platform message
 * falls to each branch's default category.
 */
package jp.co.weltalin.cybevio.sso.fido

import com.google.android.gms.fido.fido2.api.common.ErrorCode

/**
 * The first matching branch wins. A null message fails both equality tests, and `?.contains`
 * yields null, which is not `== true`, so null always ends in NOT_ALLOWED.
 */
internal fun fromNotAllowedMessage(message: CharSequence?): PasskeyError =
    when {
        message == "Unable to get sync account." -> PasskeyError.USER_CANCEL
        message == "Unable to create key during registration" -> PasskeyError.USER_CANCEL
        message?.contains("Cancelled by user.") == true -> PasskeyError.USER_CANCEL
        message?.contains("Unsuccessful result from folsom activity.") == true -> PasskeyError.USER_CANCEL
        // A failure after consent was recorded is classed as NOT_READABLE rather than a
        // cancellation.
        message?.contains("Get Key Material failed after Record Consent.") == true -> PasskeyError.NOT_READABLE
        else -> PasskeyError.NOT_ALLOWED
    }

/**
 * For example, "Screen lock is missing." becomes NOT_READABLE, "Google account is missing."
 * becomes INVALID_STATE, and null becomes CONSTRAINT.
 */
internal fun fromConstraintMessage(message: CharSequence?): PasskeyError =
    when {
        message?.contains("Screen lock is missing.") == true -> PasskeyError.NOT_READABLE
        message == "Google account is missing." -> PasskeyError.INVALID_STATE
        else -> PasskeyError.CONSTRAINT
    }

/**
 * A FIDO2 API exception is converted to a [PasskeyError] based on its error code and message.
 */
internal fun FidoException.fromFidoException(): PasskeyError {
    // An UnknownError result maps to UNKNOWN whatever its message; only AuthenticatorError is
    // examined further by code.
    return when (val fidoError = fidoError) {
        is FidoAuthResult.UnknownError -> PasskeyError.UNKNOWN
        is FidoAuthResult.AuthenticatorError -> when (fidoError.errorCode) {
            // This is an exact match, so null or any other wording gives UNKNOWN. The registration
            // key message here gives NOT_READABLE, while fromNotAllowedMessage gives USER_CANCEL
            // for the same text.
            ErrorCode.UNKNOWN_ERR -> when (message) {
                "Something went wrong during registration" -> PasskeyError.USER_CANCEL
                "Unable to create key during registration" -> PasskeyError.NOT_READABLE
                else -> PasskeyError.UNKNOWN
            }

            ErrorCode.NOT_ALLOWED_ERR -> when {
                message == "None of the allowed credentials can be authenticated" -> PasskeyError.USER_CANCEL
                message == "User does not consent to create a new credential" -> PasskeyError.USER_CANCEL
                message?.contains("Cancelled by user.") == true -> PasskeyError.USER_CANCEL
                message?.contains("Unsuccessful result from folsom activity.") == true -> PasskeyError.USER_CANCEL
                message?.contains("User canceled the request") == true -> PasskeyError.USER_CANCEL
                else -> PasskeyError.NOT_ALLOWED
            }

            // This compares with equality, whereas fromConstraintMessage uses contains for the
            // same screen lock text.
            ErrorCode.CONSTRAINT_ERR -> when (message) {
                "Screen lock is missing." -> PasskeyError.NOT_READABLE
                else -> PasskeyError.CONSTRAINT
            }

            ErrorCode.TIMEOUT_ERR -> PasskeyError.TIMEOUT
            ErrorCode.SECURITY_ERR -> PasskeyError.SECURITY
            ErrorCode.INVALID_STATE_ERR -> PasskeyError.INVALID_STATE
            // A relying party ID that fails validation is reported as SECURITY, matching the
            // DataError branches in PasskeyHandlerImpl.
            ErrorCode.DATA_ERR -> when {
                message?.contains("RP ID cannot be validated.") == true -> PasskeyError.SECURITY
                else -> PasskeyError.UNKNOWN
            }

            else -> PasskeyError.UNKNOWN
        }
    }
}
