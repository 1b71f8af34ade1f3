/*
 * Immutable request values; every field except the native-login flag may be null.
 */
package app.sso.ui

data class IssueCookieRequest(
	val isLoginNative: Boolean,
    val idToken: String?,
    val snonce: String?,
    val customUri: String?,
    val clientId: String?,
    val sdkVersion: String = "7.3.0"
)
