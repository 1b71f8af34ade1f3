/*
 * Serializable assertion-result request; assertionInfo and ckey are required, while type,
 * redirectUrl and src have fixed defaults.
 */
package jp.co.weltalin.cybevio.sso.fido.request

import kotlinx.serialization.Serializable

@Serializable
data class AssertionResultRequest(
    val type: String = "cybevio",
    val assertionInfo: AssertionInfo,
    val redirectUrl: String = "https://auth.sample.example/oauth/v2/authorization",
    val ckey: String,
    val src: String = "yconnectv2",
)
