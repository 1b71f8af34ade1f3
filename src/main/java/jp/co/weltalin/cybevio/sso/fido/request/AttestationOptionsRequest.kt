/*
 * Serializable attestation-options request; only session and ckey lack defaults.
 */
package jp.co.weltalin.cybevio.sso.fido.request

import kotlinx.serialization.Serializable

@Serializable
data class AttestationOptionsRequest(
    val type: String = "cybevio",
    val session: String,
    val ckey: String,
)
