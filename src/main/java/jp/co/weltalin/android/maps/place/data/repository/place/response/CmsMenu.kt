/*
 * Holds one menu entry read by Moshi; name is the only non-nullable property, so only it must be
 * present.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

@JsonClass(generateAdapter = true)
data class CmsMenu(

    val type: String?,

    val typeLabel: String?,

    val name: String,

    val description: String?,

    val mediaList: List<CmsMenuMedia>?,

    val price: String?,

    val isRecommended: Boolean?,

    val isTakeoutAvailable: Boolean?,

    val isDeliveryAvailable: Boolean?

) {
    /**
     * Its adapter rejects a media entry whose imageUrlMap is missing or null.
     */
    @JsonClass(generateAdapter = true)
    data class CmsMenuMedia(

        val imageUrlMap: ImageUrlMap

    )
}
