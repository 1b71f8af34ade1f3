/*
 * Describes the JSON body of one page of menu reviews: the review items, a total count and
 * pagination data. Each Item requires kuchikomiId and createdAt and lets every other field be
 * null, while each media entry requires its image map, id, createdAt and type.
 */
package jp.co.weltalin.android.maps.place.data.repository.menu.response

import com.squareup.moshi.JsonClass
import java.util.Date
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap
import jp.co.weltalin.android.maps.place.data.repository.common.response.Pagination

@JsonClass(generateAdapter = true)
data class MenuEndReviewResponse(
    val items: List<Item>,
    val totalCount: Int,
    val pageInfo: Pagination,

) {
    @JsonClass(generateAdapter = true)
    data class Item(
        val kuchikomiId: String,
        val user: User?,
        val sourceName: String?,
        val content: String?,
        val media: List<MenuReviewMedia>?,
        val rating: String?,
        val sourceUrl: String?,
        val createdAt: Date,
    )

    @JsonClass(generateAdapter = true)
    data class User(
        val name: String?,
    )

    @JsonClass(generateAdapter = true)
    data class MenuReviewMedia(
        val imageUrlMap: ImageUrlMap,
        val id: String,
        val createdAt: Date,
        val type: String,
        val videoUrl: String? = null,
    )
}
