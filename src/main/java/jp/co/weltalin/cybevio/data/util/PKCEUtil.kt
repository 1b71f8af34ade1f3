package jp.co.weltalin.cybevio.data.util

/**
 * PKCE (code verifier and S256 code challenge) of the authorization request.
 */
object PKCEUtil {
    /** Log tag. */
    @JvmField
    val a: Lazy<String> = lazy { "PKCEUtil" }
}
