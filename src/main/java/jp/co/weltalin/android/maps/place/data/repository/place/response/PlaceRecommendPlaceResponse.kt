/*
 * Holds the parsed body of a place recommendation response: a required dataSource, an optional
 * totalCount and an optional list of places, each needing a name and rating.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

@JsonClass(generateAdapter = true)
data class PlaceRecommendPlaceResponse(
    val dataSource: String,
    val totalCount: Int?,
    val items: List<Item>?
) {
    /**
     * PlaceRecommendPlaceResponse_ItemJsonAdapter reads each entry and rejects any entry lacking
     * name or rating.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        val imageUrlMap: ImageUrlMap?,
        val name: String,
        val categoryName: String?,
        val nearestStation: String?,
        val nearestArea: String?,
        val rating: Double,
        val url: String?,
        val gid: String?
    )
}
