/*
 * Holds one coupon: its provider, link, optional image and expiry date, target user group, and a
 * title split into display parts.
 */
package jp.co.weltalin.android.maps.place.domain.model.place

import java.util.Date

data class Coupon(
    val couponId: String?,
    val providerName: String,
    val imageUrl: String?,
    val url: String,
    val availableDateTo: Date?,
    val targetUserType: TargetUserType?,
    val title: Title,
    val type: Type,
) {

    /**
     * fullText is always present, while number, unit and both suffixes are optional.
     */
    data class Title(
        val fullText: String,
        val number: String?,
        val unit: String?,
        val suffix1: String?,
        val suffix2: String?,
    )

    enum class Type {
        PayPay,
        _UNKNOWN,
    }

    enum class TargetUserType {
        AllUser,
        YPremium,
        SoftbankUser,
        None,
        _UNKNOWN,
    }

    /**
     * Prints every field, labels couponId as id and moves type to second place.
     */
    override fun toString(): String {
        return "Coupon(id=$couponId, type=$type, providerName=$providerName, title=$title, targetUserType=$targetUserType, availableDateTo=$availableDateTo, imageUrl=$imageUrl, url=$url)"
    }
}
