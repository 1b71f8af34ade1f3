/*
 * Holds an optional HTTP code and message alongside an aCookie code and message.
 */
package acookie

data class ACookieError(
    val httpResponseCode: Int?,
    val httpMessage: String?,
    val aCookieResponseCode: Int?,
    val aCookieMessage: String?
)
