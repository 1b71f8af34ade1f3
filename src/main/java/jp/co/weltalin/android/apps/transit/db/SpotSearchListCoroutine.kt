package jp.co.weltalin.android.apps.transit.db

import jp.co.weltalin.android.apps.transit.api.data.StationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getSpotSearchList(favoritesOnly: Boolean): List<StationData> =
    withContext(Dispatchers.Default) {
        val dao = SpotSearchHistory.dbSpotSearchHistory.spotSearchHistoryDao()
        val entries = if (favoritesOnly) dao.getFavorites() else dao.getAll()
        entries.map { entry ->
            StationData().apply {
                // Only these five fields are copied, so createdAt and rowId do not reach the
                // caller.
                name = entry.name
                id = entry.stationId
                gid = entry.gid
                type = entry.type
                naviType = entry.naviType
            }
        }
    }
