/*
 * Wraps local database access for logged history, running each history DAO call through DBExecutor
 * with the stored context. Writes save Wi-Fi scans, location, sensor data and app state under a
 * creation time. Reads fetch unsent rows for a from/to range as Point values, and updates stamp a
 * send time. Non-Success results become defaults: 0L, 0 or an empty list.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context
import android.net.wifi.ScanResult
import com.google.android.gms.location.LocationResult
import jp.co.weltalin.android.haas.core.api.statelog.AppState
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.DBExecutor
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.LocalPointData
import jp.co.weltalin.android.haas.storevisit.predict.logging.util.toPoint
import jp.co.weltalin.storevisit.moment.common.entity.Point

class LocalPointDataSource(private val context: Context) {

    /**
     * Returns the Long from the transactional insert on Success, or 0L for any other Result.
     */
    suspend fun addData(
        wifi: List<ScanResult>?,
        gps: LocationResult?,
        sensor: SerializeSensorData?,
        createTime: Long,
        appState: AppState?
    ): Long {
        return DBExecutor.execute(context) { db ->
            db.historyDao()
                .insertHistoryAndSensorInTransaction(db, wifi, gps, sensor, createTime, appState)
        }.let { ret ->
            when (ret) {
                is Result.Success -> ret.data
                else -> 0L
            }
        }
    }

    /**
     * Both delete methods discard the returned Result, so the caller gets no signal of success or
     * failure.
     */
    suspend fun deleteData(to: Long) {
        DBExecutor.execute(context) { db ->
            db.historyDao()
                .deleteDataInTransaction(db, to)
        }
    }

    suspend fun deleteSentData() {
        DBExecutor.execute(context) { db ->
            db.historyDao()
                .deleteSentDataInTransaction(db)
        }
    }

    /**
     * A non-Success Result becomes null and then an empty list, so a failed query yields no
     * points; each LocalPointData row is converted with toPoint.
     */
    suspend fun getUnsentData(from: Long, to: Long): List<Point> {
        return DBExecutor.execute(context) { db ->
            db.historyDao()
                .findUnsentPointData(from, to)
        }.let { ret ->
            when (ret) {
                is Result.Success -> ret.data
                else -> null
            }
        }.let { list ->
            list ?: emptyList<LocalPointData>()
        }.map { data ->
            data.toPoint()
        }
    }

    /**
     * Passes the range and the current wall-clock time in milliseconds to the DAO, returning its
     * Int on Success or 0 otherwise.
     */
    suspend fun updateSendTime(from: Long, to: Long): Int {
        return DBExecutor.execute(context) { db ->
            db.historyDao()
                .updateSendTime(from, to, System.currentTimeMillis())
        }.let { ret ->
            when (ret) {
                is Result.Success -> ret.data
                else -> 0
            }
        }
    }
}
