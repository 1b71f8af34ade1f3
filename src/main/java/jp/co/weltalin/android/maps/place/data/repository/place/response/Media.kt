/*
 * Holds a single required image URL map, read and written as JSON.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

@JsonClass(generateAdapter = true)
class Media(
    val imageUrlMap: ImageUrlMap
)
