/*
 * Declares Room queries over GpsTable: reads by historyId or of the whole table, as blocking,
 * suspending or observable LiveData calls, plus inserts and deletes.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
internal interface GpsDao {

    /**
     * Newest rows come first because of the descending timestamp order. The LiveData variant below
     * emits again whenever the table changes.
     */
    @Query("SELECT * FROM GpsTable WHERE historyId = :historyId ORDER BY timestamp DESC")
    fun findFromHistoryId(historyId: Long): List<GpsTable>

    @Query("SELECT * FROM GpsTable ORDER BY timestamp DESC")
    fun findLatestAllObservable(): LiveData<List<GpsTable>>

    @Query("SELECT * FROM GpsTable WHERE historyId = :historyId")
    suspend fun find(historyId: Long): List<GpsTable>

    @Query("SELECT * FROM GpsTable")
    suspend fun findAll(): List<GpsTable>

    @Insert
    suspend fun insert(entity: GpsTable): Long

    @Insert
    suspend fun insertAll(entity: Array<GpsTable>)

    @Delete
    suspend fun delete(entity: GpsTable)

    @Query("DELETE FROM GpsTable")
    fun deleteAll()
}
