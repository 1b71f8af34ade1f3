package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

/**
 * Non-null properties without defaults are required. searchUrl is nullable. In PlanCard, id, cp,
 * name and url are required, and the other properties default to null when absent.
 */
@JsonClass(generateAdapter = true)
data class PlaceCoursePlanResponse(
    val dataSource: String,
    val searchUrl: String?,
    val availableSeatMax: Int,
    val availableSeatMin: Int,
    val availableTimeFrom: String,
    val availableTimeTo: String,
    val items: List<PlanCard>,
    val totalCount: Int
) {
    /**
     * @param id プランID
     * @param name プラン名
     * @param campaignBadge キャンペーン名
     * @param url リンク先URL
     * @param imageUrlMap 画像URL
     * @param price 価格
     * @param originalPrice 元の価格
     * @param discountPercent 割引率
     */
    @JsonClass(generateAdapter = true)
    data class PlanCard(
        val id: String,
        val campaignBadge: String? = null,
        val cp: String,
        val discountPercent: Int? = null,
        val imageUrlMap: ImageUrlMap? = null,
        val name: String,
        val originalPrice: Int? = null,
        val url: String,
        val price: Int? = null,
    )
}
