package jp.co.weltalin.storevisit.moment.common.entity

data class Ble(
    val name: String,
    val address: String,
    val rssi: Int,
    val adv: String
)
