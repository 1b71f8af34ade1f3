package jp.co.weltalin.android.apps.transit.db

import android.os.Bundle

/**
 * A search result kept by its id: the search history row that InsertSearchHistory stored for it
 * (see SearchHistoryHelper.getSearchHistoryItem), or null when there is none.
 */
object SearchResultCache {
    @JvmStatic
    fun get(resultId: String?): Bundle? =
        resultId?.let { SearchHistoryHelper.getSearchHistoryItem(it) }
}
