/*
 * Lists frequent history sets for a station as StationData on the default dispatcher. Each entry
 * holds a start and a goal, and the result shows one end of it.
 */
package jp.co.weltalin.android.apps.transit.db

import jp.co.weltalin.android.apps.transit.api.data.StationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getHistorySetList(stationId: String?, stationName: String?): ArrayList<StationData> =
    withContext(Dispatchers.Default) {
        HistorySet.dbHistorySet.historySetDao
            .findFrequent(stationId ?: "", stationName)
            .map { entry ->
                StationData().apply {
                    // The goal is shown only when both start id and name match the query, e.g.
                    // query A/X with start A/X and goal B/Y yields B/Y; otherwise the start is
                    // shown.
                    if (entry.startStationId == (stationId ?: "") && entry.startKeyword == stationName) {
                        // displayed values swapped
                        id = entry.goalStationId
                        name = entry.goalKeyword
                        naviType = entry.goalNaviType
                    } else {
                        id = entry.startStationId
                        name = entry.startKeyword
                        naviType = entry.startNaviType
                    }
                }
            }
            .let { ArrayList(it) }
    }
