/*
 * Declares Room queries over SensorEventTable that read, relabel and delete rows by status, plus
 * an age-based purge and a replacing insert.
 */
package jp.co.weltalin.android.haas.location.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface SensorEventDao {
    @Query("UPDATE SensorEventTable SET status = :status")
    suspend fun updateStatus(status: Int): Int

    @Query("UPDATE SensorEventTable SET status = :status WHERE id IN (:idList)")
    suspend fun updateStatus(status: Int, idList: List<Int>): Int

    /**
     * Returns up to num rows with the given status, oldest time first.
     */
    @Query("SELECT * FROM SensorEventTable where status = :status order by time ASC limit :num")
    suspend fun getAsc(status: Int, num: Int): List<SensorEventTable>

    @Query("SELECT * FROM SensorEventTable")
    suspend fun getAll(): List<SensorEventTable>

    @Query("SELECT * FROM SensorEventTable WHERE status = :status")
    suspend fun getByStatus(status: Int): List<SensorEventTable>

    @Query("DELETE FROM SensorEventTable WHERE status = :status")
    suspend fun deleteByStatus(status: Int)

    @Query("DELETE FROM SensorEventTable")
    suspend fun deleteAll()

    /**
     * julianday('now') minus 2440587.5, times 86400000, gives the current Unix time in
     * milliseconds. Rows with time before expire or after now are deleted.
     */
    @Query("DELETE FROM SensorEventTable WHERE time NOT BETWEEN :expire AND CAST((julianday('now') - 2440587.5)*86400000 AS int)")
    suspend fun deleteByTimestamp(expire: Long)

    /**
     * A row whose primary key already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg entities: SensorEventTable)
}
