package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Station(
    val name: String?,
    val exit: String?,
    val time: Int?,
    val distanceInfo: String?
)
