package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DesignerDetailResponse(
    val type: String?,
    val poiName: String?,
    val nickName: String?,
    val yomi: String?,
    val position: String?,
    val profileImage: ProfileUrl?,
    val ageRange: String?,
    val careerPeriod: String?,
    val nominationFee: String?,
    val description: String?,
    val hobby: String?,
    val socialMedia: List<DesignerSocialMedia>?
)
