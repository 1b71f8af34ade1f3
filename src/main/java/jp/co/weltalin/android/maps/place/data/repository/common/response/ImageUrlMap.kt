package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.JsonClass

/**
 * origin must be present and non-null; the sized URLs are optional.
 */
@JsonClass(generateAdapter = true)
data class ImageUrlMap(
    val origin: String,
    val w1280: String?,
    val w640: String?,
    val w320: String?,
    val square320: String?,
    val square640: String?,
    val square1280: String?
)
