package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Jaf(
    val discountMethod: String?,
    val discountTarget: String?,
    val discountDetailList: List<Detail>?,
    val precautions: String?,
    val membership: Membership?
) {
    @JsonClass(generateAdapter = true)
    data class Detail(
        val discountText: String?,
        val discountScope: String?,
        val discountAmount: String?
    )

    @JsonClass(generateAdapter = true)
    data class Membership(
        val guideText: String?,
        val footNote: String?,
        val buttonText: String?,
        val buttonLink: String?
    )
}
