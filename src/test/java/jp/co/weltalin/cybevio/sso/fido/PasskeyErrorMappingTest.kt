package jp.co.weltalin.cybevio.sso.fido

import com.google.android.gms.fido.fido2.api.common.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * How a failed passkey call of the FIDO API is told to the passkey page: a cancel by the user,
 * a rule of the security check, or an unknown failure.
 */
class PasskeyErrorMappingTest {

    private fun map(code: ErrorCode?, message: String?): PasskeyError {
        val result = if (code == null) FidoAuthResult.UnknownError else FidoAuthResult.AuthenticatorError(code)
        return FidoException(result, message).fromFidoException()
    }

    @Test
    fun userCancelsAndSecurityRulesAreToldApart() {
        assertEquals(PasskeyError.USER_CANCEL, map(ErrorCode.NOT_ALLOWED_ERR, "Operation Cancelled by user."))
        assertEquals(PasskeyError.NOT_ALLOWED, map(ErrorCode.NOT_ALLOWED_ERR, "Some other refusal"))
        assertEquals(PasskeyError.SECURITY, map(ErrorCode.DATA_ERR, "The RP ID cannot be validated."))
        assertEquals(PasskeyError.UNKNOWN, map(ErrorCode.DATA_ERR, null))
        assertEquals(PasskeyError.NOT_READABLE, map(ErrorCode.UNKNOWN_ERR, "Unable to create key during registration"))
        assertEquals(PasskeyError.UNKNOWN, map(null, "Cancelled by user."))
        // Outside the API's error codes, the messages of the not-allowed case give the same answers.
        assertEquals(PasskeyError.USER_CANCEL, fromNotAllowedMessage("Unable to create key during registration"))
        assertEquals(PasskeyError.INVALID_STATE, fromConstraintMessage("Google account is missing."))
    }
}
