/*
 * Holds a parsed response of menus plus a total count, where each Menu nests a Ratings breakdown
 * and a list of MediaImage. JsonClass marks each class for a Moshi adapter. No property here is
 * nullable or has a default, so MenuEndOtherMenuResponseJsonAdapter rejects JSON that omits menus
 * or totalCount or holds null for either.
 */
package jp.co.weltalin.android.maps.place.data.repository.menu.response

import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.maps.place.data.repository.common.response.MediaImage

@JsonClass(generateAdapter = true)
data class MenuEndOtherMenuResponse(
    val menus: List<Menu>,
    val totalCount: Int
) {
    @JsonClass(generateAdapter = true)
    data class Menu(
        val id: String,
        val name: String,
        val price: String,
        val reviewCount: Int,
        val rating: Double,
        val ratings: Ratings,
        val mediaItems: List<MediaImage>,
        val isServiceable: Boolean,
        val lastModified: String
    )

    @JsonClass(generateAdapter = true)
    data class Ratings(
        val zeroPointFive: Int,
        val five: Int,
        val four: Int,
        val fourPointFive: Int,
        val onePointFive: Int,
        val three: Int,
        val threePointFive: Int,
        val two: Int,
        val twoPointFive: Int,
    )
}
