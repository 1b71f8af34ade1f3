package app.sso

import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail

/**
 * sdkVersion is "7.3.0" unless a caller passes another value.
 */
data class SloginRequestDto(
    val token: String,
    val snonce: String,
    val loginType: String,
    val clientId: String,
    val loginTypeDetail: SSOLoginTypeDetail,
    val redirectUri: String,
    val sdkVersion: String = "7.3.0"
) {
    /** The cookie issue's names: the ID token, the prompt and the callback URI. */
    constructor(
        idToken: String,
        snonce: String,
        prompt: String,
        loginTypeDetail: SSOLoginTypeDetail,
        callbackUri: String,
        clientId: String
    ) : this(idToken, snonce, prompt, clientId, loginTypeDetail, callbackUri)

    /** The deep-link login's names: the ID token, the nonce and the prompt. */
    constructor(
        loginTypeDetail: SSOLoginTypeDetail,
        idToken: String,
        nonce: String,
        prompt: String,
        clientId: String,
        redirectUri: String
    ) : this(idToken, nonce, prompt, clientId, loginTypeDetail, redirectUri)
}
