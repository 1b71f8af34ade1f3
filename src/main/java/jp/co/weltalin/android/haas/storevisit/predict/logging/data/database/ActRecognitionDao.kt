package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
internal interface ActRecognitionDao {
    @Insert
    fun insert(entity: ActRecognitionTable): Long

    /**
     * Transitions recorded at or after time, newest first.
     */
    @Query("SELECT * FROM ActRecognitionTable WHERE timestamp >= :time ORDER BY timestamp DESC LIMIT :limit")
    suspend fun find(time: Long, limit: Int): List<ActRecognitionTable>
}
