package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

/**
 * クーポン情報のレスポンス
 *
 * @property totalCount 件数
 * @property items クーポン情報のリスト
 */
@JsonClass(generateAdapter = true)
data class PlaceCouponResponse(
    val items: List<Coupon>,
    val totalCount: Int,
)
