/*
 * Wraps an optional Entry object found under the JSON key entry.
 */
package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ShortUrlResponse (
    val entry:Entry?
) {

}
