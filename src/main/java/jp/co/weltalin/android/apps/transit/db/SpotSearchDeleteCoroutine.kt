/*
 * Deletes spot search history by a station's id, gid and name on the default dispatcher, the same
 * triple addSpotSearch uses to find existing entries.
 */
package jp.co.weltalin.android.apps.transit.db

import jp.co.weltalin.android.apps.transit.api.data.StationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteSpotSearch(stationData: StationData) =
    withContext(Dispatchers.Default) {
        SpotSearchHistory.dbSpotSearchHistory.spotSearchHistoryDao.delete(
            id = stationData.id,
            gid = stationData.gid,
            name = stationData.name
        )
    }
