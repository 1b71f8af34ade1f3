/*
 * Lists the review sort orders, pairing each with a string resource for its label and the query
 * value for that order.
 */
package jp.co.weltalin.android.maps.place.domain.model

import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R

/**
 * レビューの並び順
 */
enum class MenuEndReviewOrder(@StringRes val strRes: Int, val sortQuery: String) {
    Newest(R.string.sort_result_by_recent, "created_desc"),

    RatingDescending(R.string.sort_result_by_estimate_highest, "rating_desc"),

    RatingAscending(R.string.sort_result_by_estimate_lowerest, "rating")
}
