/*
 * Serializable record of bssid, name, rssi and adv; every field has a default, so decoding still
 * succeeds when keys are absent.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

@Serializable
data class BleEntity(
    val bssid: String = "",
    val name: String = "",
    val rssi: Int = 0,
    val adv: String = "",
)
