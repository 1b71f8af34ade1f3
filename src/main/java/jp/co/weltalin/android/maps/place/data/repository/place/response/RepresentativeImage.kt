/*
 * Pairs an image identifier with its ImageUrlMap; both are non-null, so the JSON must supply both.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

@JsonClass(generateAdapter = true)
data class RepresentativeImage(
        val imageId: String,
        val imageUrlMap: ImageUrlMap
)
