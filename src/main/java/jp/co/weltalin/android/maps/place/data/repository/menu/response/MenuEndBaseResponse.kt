/*
 * Moshi-parsed model of one menu item's response, holding its price and rating as strings, a
 * review count, media images, data sources and a nested per-star-level breakdown of ratings.
 */
package jp.co.weltalin.android.maps.place.data.repository.menu.response

import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.maps.place.data.repository.common.response.MediaImage
import jp.co.weltalin.android.maps.place.data.repository.place.response.DataSource

/**
 * Every property lacks a default and is non-null, so the generated adapter rejects JSON missing
 * any of them.
 */
@JsonClass(generateAdapter = true)
data class MenuEndBaseResponse(
    val id: String,
    val jbuId: String,
    val name: String,
    val price: String,
    val reviewCount: Int,
    val isServiceable: Boolean,
    val mediaItems: List<MediaImage>,
    val rating: String,
    val ratings: RatingCount,
    val dataSources: List<DataSource>,
) {

    /**
     * Each star level defaults to 0, so levels absent from the JSON read as zero.
     */
    @JsonClass(generateAdapter = true)
    data class RatingCount(
        val threePointFive: Int = 0,
        val twoPointFive: Int = 0,
        val four: Int = 0,
        val one: Int = 0,
        val zeroPointFive: Int = 0,
        val onePointFive: Int = 0,
        val two: Int = 0,
        val three: Int = 0,
        val fourPointFive: Int = 0,
        val five: Int = 0,
    )
}
