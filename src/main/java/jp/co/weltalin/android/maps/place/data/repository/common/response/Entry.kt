/*
 * Holds a nullable short URL taken from the JSON key yjpn:shorturl.
 */
package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Entry (
    @Json(name = "yjpn:shorturl") val shortUrl:String?
) {

}
