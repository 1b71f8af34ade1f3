/*
 * Holds a list of image categories, each a category string paired with its totalCount.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceImageCategoriesResponse(
    val categories: List<Category>
) {
    @JsonClass(generateAdapter = true)
    data class Category(
        val category: String,
        val totalCount: Int,
    )
}
