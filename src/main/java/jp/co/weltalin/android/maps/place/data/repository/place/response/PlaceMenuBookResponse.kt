/*
 * Holds the menu book photos of a place as read from JSON; each photo has an id, an optional image
 * URL map, a creation date and its data sources.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import java.util.Date
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

@JsonClass(generateAdapter = true)
data class PlaceMenuBookResponse(
    val photos: List<Photo>
) {
    @JsonClass(generateAdapter = true)
    data class Photo(
        val id: String,
        val imageUrlMap: ImageUrlMap?,
        val createdAt: Date,
        val dataSources: List<DataSource>
    )
}
