package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

/**
 * A visit predicted against store polygons: the method and the result, encrypted with the key of
 * [keyVersion].
 */
@Serializable
data class PoiEntity(
    val predictMethod: String = "",
    val data: String = "",
    val keyVersion: String = "",
)
