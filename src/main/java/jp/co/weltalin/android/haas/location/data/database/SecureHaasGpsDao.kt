package jp.co.weltalin.android.haas.location.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface SecureHaasGpsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entity: Array<SecuredHaasGpsTable>)

    @Query("DELETE FROM SecuredHaasGpsTable WHERE id IN(:idList)")
    suspend fun deleteById(idList: List<Int>): Int

    @Query("DELETE FROM SecuredHaasGpsTable")
    suspend fun deleteAll(): Int

    /**
     * Keeps the [expire] newest rows by ts once there are more than [expire].
     */
    @Query("DELETE FROM SecuredHaasGpsTable WHERE (SELECT COUNT(id) FROM SecuredHaasGpsTable) > :expire AND id IN (SELECT id FROM SecuredHaasGpsTable ORDER BY ts DESC LIMIT (SELECT COUNT(id) FROM SecuredHaasGpsTable) OFFSET :expire)")
    suspend fun deleteExpiredCache(expire: Int): Int

    @Query("SELECT * FROM SecuredHaasGpsTable ORDER BY time DESC LIMIT :limit")
    suspend fun find(limit: Int): List<SecuredHaasGpsTable>
}
