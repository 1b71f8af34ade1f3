/*
 * Reads spot search history into StationData objects on the default dispatcher, picking one of two
 * DAO queries.
 */
package jp.co.weltalin.android.apps.transit.db

import jp.co.weltalin.android.apps.transit.api.data.StationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getSpotSearchList(favoritesOnly: Boolean): List<StationData> =
    withContext(Dispatchers.Default) {
        val dao = SpotSearchHistory.dbSpotSearchHistory.spotSearchHistoryDao
        // When favoritesOnly is true, findRecentByNaviType is used instead of findRecent.
        val entries = if (favoritesOnly) dao.findRecentByNaviType() else dao.findRecent()
        // Each entry becomes its own new StationData, kept in the order the query returned.
        entries.map { entry ->
            StationData().apply {
                // Only these five fields are copied, so updateDate and key do not reach the
                // caller.
                name = entry.name
                id = entry.id
                gid = entry.gid
                type = entry.type
                naviType = entry.naviType
            }
        }
    }
