/*
 * Holds a total keyword count, a variety count and the list of keyword items, all non-null.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedKeyword(

        val totalCount: Int,

        val varietyCount: Int,

        val items: List<RecommendedKeywordItem>
)
