/*
 * Serializable name and version pair; defaults fill any key missing from the decoded input.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

@Serializable
data class DeviceEntity(
    val name: String = "",
    val version: Int = 0,
)
