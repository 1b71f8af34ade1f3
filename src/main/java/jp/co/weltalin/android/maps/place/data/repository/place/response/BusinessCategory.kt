package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BusinessCategory(
    val id: Int,
    val name: String?,
    val type: String?,
    val subType: String?,
    val main: BusinessCategoryMain?
)
