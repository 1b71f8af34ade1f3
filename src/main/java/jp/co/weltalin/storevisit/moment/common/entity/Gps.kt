package jp.co.weltalin.storevisit.moment.common.entity

data class Gps(
    val lat: Double,
    val lon: Double,
    val accuracy: Float,
    val altitude: Double
)
