package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedKeywordItem(
    val id: String?,
    val text: String?,
    val count: Int?
)
