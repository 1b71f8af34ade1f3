package jp.co.weltalin.android.apps.transit.db

import jp.co.weltalin.android.apps.transit.api.data.StationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addSpotSearch(stationData: StationData): Unit =
    withContext(Dispatchers.Default) {
        val dao = SpotSearchHistory.dbSpotSearchHistory.spotSearchHistoryDao
        // An entry is found by id, gid and name together; a hit is written back under its own
        // key, so repeats don't add rows toward the cap.
        val existing = dao.find(
            id = stationData.id,
            gid = stationData.gid,
            name = stationData.name
        )
        val now = System.currentTimeMillis()
        if (existing != null) {
            // Existing: update timestamp only, preserve naviType
            dao.insert(
                SpotSearchHistory.SpotSearchHistoryEntry(
                    name = existing.name,
                    id = existing.id,
                    gid = existing.gid,
                    type = existing.type,
                    naviType = existing.naviType,
                    updateDate = now,
                    key = existing.key
                )
            )
        } else {
            // New entry (pure insert): prune oldest if at capacity
            if (dao.getCount() >= 100) {
                // With 100 rows already stored, the oldest is removed first so the insert leaves
                // 100 rows.
                dao.deleteOldest()
            }
            dao.insert(
                SpotSearchHistory.SpotSearchHistoryEntry(
                    name = stationData.name,
                    id = stationData.id,
                    gid = stationData.gid,
                    type = stationData.type,
                    // A railway type code decides the navi type; without one the station's own is kept
                    naviType = stationData.railwayTypeCode?.let { code ->
                        when (code) {
                            "1", "2", "4" -> 1
                            "8" -> 2
                            "16" -> 8
                            else -> 32
                        }
                    } ?: stationData.naviType,
                    updateDate = now,
                    key = 0
                )
            )
        }
    }
