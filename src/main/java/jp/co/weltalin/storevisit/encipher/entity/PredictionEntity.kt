package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

/**
 * The predictions sent with a point: the area the device is in and the store visit, each when
 * made.
 */
@Serializable
data class PredictionEntity(
    val area: AreaEntity? = null,
    val poiEntity: PoiEntity? = null,
)
