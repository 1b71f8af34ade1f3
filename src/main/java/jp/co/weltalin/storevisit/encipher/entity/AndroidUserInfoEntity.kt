/*
 * Carries an Android user's location permission and provider states, plus the acookie overridden
 * from UserInfoEntity, as a serializable data type.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding skip absent fields: acookie becomes null and each Int becomes 0.
 */
@Serializable
data class AndroidUserInfoEntity(
    override val acookie: String? = null,
    /**
     * バックグランドでの位置情報取得許可
     */
    val backgroundLocation: Int = 0,
    /**
     * おおよその位置情報の許可
     */
    val coarseLocation: Int = 0,
    /**
     * 正確な位置情報の許可
     */
    val fineLocation: Int = 0,
    /**
     * GPS位置情報プロバイダの有効化
     */
    val providerGpsEnable: Int = 0,
    /**
     * ネットワーク位置情報プロバイダの有効化
     */
    val providerNetworkEnable: Int = 0
) : UserInfoEntity()
