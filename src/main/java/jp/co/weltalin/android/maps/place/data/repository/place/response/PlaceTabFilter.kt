package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceTabFilter(
    val value: String,
    val type: String?,
    val label: String
)
