/*
 * Describes one media item with a required id, image URL set and type, plus an optional video URL.
 */
package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaImage(
    val id: String,
    val imageUrlMap: ImageUrlMap,
    val type: String,
    val videoUrl: String?
)
