package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialMedia(
    val id: String,
    val text: String,
    val url: String
)
