/*
 * Lists the review sort options, each with a label resource and a query string, and names
 * CREATED_DESC, newest first, as the default value.
 */
package jp.co.weltalin.android.maps.place.domain.model

import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R

/**
 * クチコミの並び替えの種類
 */
enum class ReviewCardSortOption(@StringRes val titleStringRes: Int, val query: String) {
    CREATED_DESC(R.string.sort_result_by_recent, "created_desc"),
    RATING_DESC(R.string.sort_result_by_estimate_highest, "rating_desc"),
    RATING_ASC(R.string.sort_result_by_estimate_lowerest, "rating");

    companion object {
        /**
         * デフォルト値
         */
        val DEFAULT_VALUE = CREATED_DESC
    }
}
