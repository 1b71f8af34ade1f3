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
)
