/*
 * Describes the JSON shape of one page of place reviews for Moshi: a total count, the list of
 * review items and pagination info, with each item holding its media, author and optional owner
 * reply. How each property is declared decides how its adapter treats the JSON: non-null
 * properties must be present and non-null, while nullable ones accept null or absence and become
 * null.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import java.util.Date
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap
import jp.co.weltalin.android.maps.place.data.repository.common.response.Pagination

/**
 * With generateAdapter = true, Moshi looks up the class named PlaceReviewsResponseJsonAdapter for
 * this type, and the same naming gives PlaceReviewsResponse_ItemJsonAdapter for Item.
 */
@JsonClass(generateAdapter = true)
data class PlaceReviewsResponse(
    val totalCount: Int,
    val items: List<Item>,
    val pageInfo: Pagination
) {
    @JsonClass(generateAdapter = true)
    data class Item(
        val gid: String?,
        val uid: String?,
        val createdAt: Date,
        val updatedAt: Date,
        val kuchikomiId: String,
        val title: String?,
        val content: String?,
        val rating: String?,
        val user: User?,
        val media: List<Media>,
        val fromPayPayGourmet: Boolean,
        val sourceName: String?,
        val sourceUrl: String?,
        val ownerReply: Comment?
    ) {
        @JsonClass(generateAdapter = true)
        data class Media(
            val type: String,
            val videoUrl: String?,
            val imageUrlMap: ImageUrlMap,
            val createdAt: Date,
            val updatedAt: Date,
            val id: String
        )
        @JsonClass(generateAdapter = true)
        data class User(
            val name: String?,
            val icon: String?,
        )
        @JsonClass(generateAdapter = true)
        data class Comment(
            val id: String,
            val content: String,
            val createdAt: Date
        )
    }
}
