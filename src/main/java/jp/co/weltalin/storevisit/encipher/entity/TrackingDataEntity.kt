package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

/**
 * エンティティをまとめたData
 * @param guid (optional) global unique id
 * @param uuid 個人を匿名かしたuuid
 * @param ts timestamp
 * @param device 端末や環境の情報
 * @param userInfo 認証情報付き匿名化されたユーザ識別情報
 * @param option 任意の追加情報
 * @param sensor センサー類の情報
 * @param prediction 予測の情報
 */
@Serializable
data class TrackingDataEntity (
    val guid: String = "",
    val uuid: String = "",
    val ts: Long = 0L,
    val device: DeviceEntity = DeviceEntity(),
    val userInfo: UserInfoEntity? = null,
    val option: Map<String, String> = emptyMap(),
    val sensor: SensorEntity = SensorEntity(),
    val prediction: PredictionEntity = PredictionEntity()
)
