package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalCheckItem(
    val id: String,
    val label: String,
    val value: Boolean
)
