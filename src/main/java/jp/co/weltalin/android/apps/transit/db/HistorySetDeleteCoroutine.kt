/*
 * Asks the history set DAO to delete by a station's id and name, running on the default
 * dispatcher.
 */
package jp.co.weltalin.android.apps.transit.db

import jp.co.weltalin.android.apps.transit.api.data.StationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteHistorySet(stationData: StationData): Unit =
    withContext(Dispatchers.Default) {
        // A null id is sent as an empty string, the same substitution getHistorySetList uses in
        // its query.
        HistorySet.dbHistorySet.historySetDao.delete(
            stationId = stationData.id ?: "",
            keyword = stationData.name
        )
    }
