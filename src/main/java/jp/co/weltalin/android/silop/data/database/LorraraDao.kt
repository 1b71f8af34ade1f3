/*
 * Declares the Room queries on LorraraTable: inserting with replace, deleting by entity, by age or
 * by key version, clearing the table and reading the oldest rows first.
 */
package jp.co.weltalin.android.silop.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LorraraDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg entity: LorraraTable)

    @Delete
    suspend fun delete(vararg entity: LorraraTable)

    /**
     * Keeps only the 110 rows with the highest ids; with 150 rows, the 40 lowest ids go.
     */
    @Query("DELETE FROM LorraraTable WHERE id NOT IN (SELECT id FROM LorraraTable ORDER BY id DESC LIMIT 110)")
    suspend fun deleteOldTime()

    @Query(
        "DELETE FROM LorraraTable WHERE keyVersion != :retainKeyVersion"
    )
    /**
     * Rows whose keyVersion differs from the argument are removed; matching rows stay.
     */
    suspend fun deleteOldKeyVersion(retainKeyVersion: String)

    @Query("DELETE FROM LorraraTable")
    suspend fun deleteAll(): Int

    /**
     * Returns at most limit rows, earliest time first.
     */
    @Query("SELECT * FROM LorraraTable ORDER BY time ASC LIMIT :limit")
    suspend fun findWithLimit(limit: Long): List<LorraraTable>
}
