/*
 * Describes one page of place images as read from JSON: the total count, the image entries on this
 * page and pagination info.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import java.util.Date
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap
import jp.co.weltalin.android.maps.place.data.repository.common.response.Pagination

@JsonClass(generateAdapter = true)
data class PlaceImagesResponse(
    val totalCount: Int,
    val items: List<Item>,
    val pageInfo: Pagination
) {
    /**
     * One image entry: gid, kuchikomiId, sourceName and sourceUrl may be null, while both
     * timestamps, imageId, imageUrlMap and isCmsSource must be present.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        val gid: String?,
        val createdAt: Date,
        val updatedAt: Date,
        val imageId: String,
        val kuchikomiId: String?,
        val imageUrlMap: ImageUrlMap,
        val isCmsSource: Boolean,
        val sourceName: String?,
        val sourceUrl: String?
    )
}
