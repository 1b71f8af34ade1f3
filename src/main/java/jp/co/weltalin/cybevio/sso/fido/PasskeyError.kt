package jp.co.weltalin.cybevio.sso.fido

/**
 * Kinds of failure reported by passkey operations.
 */
enum class PasskeyError {
    /**
     * Enum order sets ordinals; reordering changes any ordinal that is stored or compared.
     */
    USER_CANCEL,
    NOT_ALLOWED,
    CONSTRAINT,
    INVALID_STATE,
    SECURITY,
    NOT_SUPPORTED,
    NOT_READABLE,
    TIMEOUT,
    UNKNOWN;
}
