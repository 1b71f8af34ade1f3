/*
 * Declares the queries on SensorTable: an insert that replaces, deletes, a lookup by historyId, a
 * live view of the newest row by timestamp, and a full listing. insert and find suspend, while
 * delete, deleteAll and findAll block the calling thread.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SensorDao {
    /**
     * REPLACE means a second insert with the same historyId overwrites the first row; the call
     * returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(
        entity: SensorTable
    ): Long

    @Delete
    fun delete(
        entity: SensorTable
    )

    @Query("DELETE FROM SensorTable")
    fun deleteAll()

    @Query(value =
        """
        SELECT * 
        FROM SensorTable 
        WHERE historyId = :historyId
        LIMIT 1
        """
    )
    suspend fun find(
        historyId: Long
    ): SensorTable?

    @Query(value =
        """
        SELECT * 
        FROM SensorTable 
        ORDER BY timestamp DESC 
        LIMIT 1
        """
    )
    fun findLatestObservable(
    ): LiveData<SensorTable?>

    @Query(value = "SELECT * FROM SensorTable")
    fun findAll(
    ): List<SensorTable?>
}
