/*
 * Holds an optional next offset and a required flag for further pages.
 */
package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Pagination(val nextOffset: Int?, val hasNextPage: Boolean) {

}
