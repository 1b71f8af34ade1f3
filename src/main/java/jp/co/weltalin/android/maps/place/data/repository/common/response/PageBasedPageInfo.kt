/*
 * Wraps one required Boolean, hasNextPage, read from a page-based response.
 */
package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PageBasedPageInfo(
    val hasNextPage: Boolean,
)
