/*
 * Declares the Room queries over the wifitable rows, which hold historyId, ssid, bssid, rssi,
 * frequency and timestamp. It covers lookups by historyId or exact timestamp, the rows sharing the
 * newest timestamp, inserts that replace conflicting rows, and deletes. Suspend methods run
 * through Room's coroutine support, LiveData methods re-run when the table changes, and the rest
 * block the caller.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WifiDao {
    @Query("SELECT * FROM wifitable WHERE historyId = :historyId")
    suspend fun find(historyId: Long): List<WifiTable>

    @Query("SELECT * FROM wifitable WHERE timestamp = :time")
    fun find2(time: Long): LiveData<List<WifiTable>>

    @Query("SELECT * FROM wifitable ORDER BY timestamp DESC")
    fun findAll(): List<WifiTable>

    @Query("SELECT * FROM wifitable WHERE historyId = :historyId")
    suspend fun findFromHistoryId(historyId: Long): List<WifiTable>

    /**
     * Returns every row whose timestamp equals the table's largest one, strongest rssi first; an
     * empty table gives an empty list.
     */
    @Query("SELECT * FROM wifitable WHERE timestamp = (SELECT max(timestamp) FROM wifitable) ORDER BY rssi DESC")
    fun findLatestAll(): List<WifiTable>

    @Query("SELECT * FROM wifitable WHERE timestamp = (SELECT max(timestamp) FROM wifitable) ORDER BY rssi DESC")
    fun findLatestAllObservable(): LiveData<List<WifiTable>>

    /**
     * Emits null while the table is empty, because max over no rows is NULL.
     */
    @Query("SELECT max(timestamp) FROM wifitable LIMIT 1")
    fun findLatestTimestampObservable(): LiveData<Long?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: WifiTable): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg entity: WifiTable)

    @Delete
    fun delete(entity: WifiTable)

    @Query("DELETE FROM wifitable")
    fun deleteAll()

    @Query("SELECT * FROM wifitable WHERE historyId IN(:historyIds)")
    fun find(historyIds: List<Long>): LiveData<List<WifiTable>>
}
