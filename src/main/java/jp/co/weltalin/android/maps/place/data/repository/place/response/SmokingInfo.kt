package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmokingInfo(
    val smoking: Boolean?,
    val nonSmoking: Boolean?,
    val separationSmoking: Boolean?,
    val separationSmokingTypes: List<String>?
)
