package jp.co.weltalin.android.walk.navi.entity

import java.io.Serializable

/**
 * 乗換経路での徒歩ルーティング構築時に必要な情報
 */
data class TransitWalkData(
    val exitGateName: String? = null,
    val enterGateName: String? = null,
    val exitGateLatLng: NaviCoordinates? = null,
    val enterGateLatLng: NaviCoordinates? = null,
    val startStationLatLng: NaviCoordinates? = null,
    val goalStationLatLng: NaviCoordinates? = null
) : Serializable
