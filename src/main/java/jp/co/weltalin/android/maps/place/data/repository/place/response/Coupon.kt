/*
 * Holds a coupon read by Moshi; couponType, providerName, couponTitle and url must be present.
 * availableDateTo needs a Date adapter registered on the Moshi instance, as Moshi has none built
 * in.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap
import java.util.Date

@JsonClass(generateAdapter = true)
data class Coupon(

    val id: String?,

    val couponType: String,

    val providerName: String,

    val couponTitle: CouponTitle,

    val targetUserType: String?,

    val availableDateTo: Date?,

    val imageUrlMap: ImageUrlMap?,

    val url: String

) {
    /**
     * Only fullText is required in a coupon title.
     */
    @JsonClass(generateAdapter = true)
    data class CouponTitle(

        val fullText: String,

        val number: String?,

        val unit: String?,

        val suffix1: String?,

        val suffix2: String?

    )
}
