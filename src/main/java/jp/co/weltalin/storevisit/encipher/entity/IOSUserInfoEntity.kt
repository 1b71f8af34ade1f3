/*
 * Serializable iOS variant of UserInfoEntity: overrides acookie, defaulting to null, and adds six
 * Int location and beacon fields that default to 0 when missing from input.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

@Serializable
data class IOSUserInfoEntity(
    override val acookie: String? = null,
    val locationEnable: Int = 0,
    val authorizationStatus: Int = 0,
    val authorizationAccuracy: Int = 0,
    val significantLocationEnable: Int = 0,
    val regionMonitoringEnable: Int = 0,
    val ibeaconEnable: Int = 0
) : UserInfoEntity()
