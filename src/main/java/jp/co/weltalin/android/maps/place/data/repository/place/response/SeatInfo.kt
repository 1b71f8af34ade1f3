package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeatInfo(
    val number: Int?,
    val privateRoom: Boolean?,
    val privateRoomTypes: List<String>?,
    val rent: Boolean?,
    val rentTypes: List<String>?
)
