/*
 * Moshi reads a social media type and url. As a plain class, it compares by identity, not field
 * values.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DesignerSocialMedia(
    val type: String?,
    val url: String?
)
