package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import android.net.wifi.ScanResult
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.google.android.gms.location.LocationResult
import java.util.UUID
import jp.co.weltalin.android.haas.core.api.statelog.AppState
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.LocalPointData
import jp.co.weltalin.android.haas.storevisit.predict.logging.util.toGpsTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.util.toSensorTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.util.toWifiTable

@Dao
internal interface HistoryDao {
    @Query("SELECT * FROM historytable WHERE historyId = :historyId ORDER BY createTime DESC")
    suspend fun find(historyId: Long): HistoryTable

    @Query("SELECT * FROM historytable ORDER BY createTime DESC")
    fun findAll(): List<HistoryTable>

    @Transaction
    @Query("SELECT * FROM historytable WHERE sendTime IS NULL AND createTime >= :from AND createTime <= :to ORDER BY createTime")
    suspend fun findUnsentPointData(from: Long, to: Long): List<LocalPointData>

    @Query("SELECT createTime FROM historytable WHERE sendTime IS NULL ORDER BY createTime ASC LIMIT 1")
    suspend fun findOldestUnsentHistoryTime(): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: HistoryTable): Long

    @Query("UPDATE historytable SET sendTime = :sendTime WHERE createTime >= :from AND createTime <= :to")
    suspend fun updateSendTime(from: Long, to: Long, sendTime: Long): Int

    @Query("DELETE FROM historytable WHERE createTime <= :to")
    suspend fun deleteData(to: Long)

    @Query("DELETE FROM historytable WHERE sendTime IS NOT NULL")
    suspend fun deleteSentData()

    @Query("DELETE FROM historytable")
    fun deleteAll()

    /**
     * The wifi, GPS and sensor rows of the deleted points go with them through the foreign keys'
     * cascade.
     */
    @Transaction
    suspend fun deleteDataInTransaction(sdkDatabase: SdkDatabase, to: Long) {
        sdkDatabase.historyDao().deleteData(to)
    }

    @Transaction
    suspend fun deleteSentDataInTransaction(sdkDatabase: SdkDatabase) {
        sdkDatabase.historyDao().deleteSentData()
    }

    /**
     * Saves one measurement point: a history row under a new uuid, then its wifi scan, GPS fixes
     * and sensor reading keyed by the new historyId, which is returned.
     */
    @Transaction
    suspend fun insertHistoryAndSensorInTransaction(
        sdkDatabase: SdkDatabase,
        wifi: List<ScanResult>?,
        gps: LocationResult?,
        sensor: SerializeSensorData?,
        createTime: Long,
        appState: AppState?,
    ): Long {
        val historyId = sdkDatabase.historyDao()
            .insert(HistoryTable(uuid = UUID.randomUUID().toString(), createTime = createTime))
        wifi?.let { list ->
            sdkDatabase.wifiDao().insertAll(*list.map { it.toWifiTable(historyId) }.toTypedArray())
        }
        gps?.lastLocation?.let {
            sdkDatabase.gpsDao().insert(it.toGpsTable(historyId, appState ?: AppState.UNKNOWN))
        }
        sensor?.let {
            sdkDatabase.sensorDao().insert(it.toSensorTable(historyId))
        }
        return historyId
    }
}
