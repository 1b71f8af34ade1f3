/*
 * Room DAO for GPS records and their prediction state in the polygon and area state tables. Each
 * GPS row is inserted together with one polygon state row and one area state row that share its
 * id, so the join queries that look for unpredicted records see every new record. A record becomes
 * deletable once both of its states are marked predicted and it is older than a cutoff.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable

@Dao
interface GpsDao {
    @Insert
    suspend fun insert(entity: GpsTable): Long

    @Insert
    suspend fun insertState(entity: PredictStatePolygonTable)

    @Insert
    suspend fun insertState(entity: PredictStateAreaTable)

    @Transaction
    suspend fun insertInTransaction(gps: GpsTable): Int {
        // The generated row id, converted to Int, becomes the primary key of both state rows.
        // Because of @Transaction, a failure in either state insert rolls back the GPS row too.
        val insertedId = insert(gps).toInt()
        insertState(PredictStatePolygonTable(insertedId))
        insertState(PredictStateAreaTable(insertedId))
        return insertedId
    }

    @Update
    suspend fun updateState(entity: PredictStatePolygonTable)

    @Update
    suspend fun updateState(entity: PredictStateAreaTable)

    @Query("UPDATE PredictStatePolygonTable SET isPredict = 1")
    suspend fun updateAllPolygonPredicted()

    @Query("UPDATE PredictStateAreaTable SET isPredict = 1")
    suspend fun updateAllAreaPredicted()

    /**
     * Returns at most limit rows, oldest first, whose area state is unpredicted and which have no
     * row in PredictStateAreaEdgeTable; the LEFT JOIN with IS NULL keeps only records absent from
     * that table.
     */
    @Query(
        "SELECT GpsTable.* FROM GpsTable " +
            "INNER JOIN PredictStateAreaTable " +
            "ON GpsTable.id = PredictStateAreaTable.id " +
            "LEFT OUTER JOIN PredictStateAreaEdgeTable " +
            "ON GpsTable.id = PredictStateAreaEdgeTable.gpsId " +
            "WHERE PredictStateAreaTable.isPredict = 0 AND PredictStateAreaEdgeTable.gpsId is NULL " +
            "ORDER BY createTime ASC LIMIT :limit"
    )
    suspend fun findGpsNotPredictArea(limit: Int): List<GpsTable>

    /**
     * Same selection as the area query, using the polygon state table and the polygon edge table.
     */
    @Query(
        "SELECT GpsTable.* FROM GpsTable " +
            "INNER JOIN PredictStatePolygonTable " +
            "ON GpsTable.id = PredictStatePolygonTable.id " +
            "LEFT OUTER JOIN PredictStatePolygonEdgeTable " +
            "ON GpsTable.id = PredictStatePolygonEdgeTable.gpsId " +
            "WHERE PredictStatePolygonTable.isPredict = 0 AND PredictStatePolygonEdgeTable.gpsId is NULL " +
            "ORDER BY createTime ASC LIMIT :limit"
    )
    suspend fun findGpsNotPredictPolygon(limit: Int): List<GpsTable>

    @Query(
        "SELECT * FROM GpsTable " +
            "WHERE createTime >= :from AND createTime <= :to " +
            "ORDER BY createTime DESC LIMIT 1"
    )
    /**
     * Both ends of the range are inclusive; returns null when no row falls within it.
     */
    suspend fun findGpsLatest(from: Long, to: Long): GpsTable?

    @Query("SELECT * FROM GpsTable")
    suspend fun find(): List<GpsTable>

    /**
     * Removes old rows whatever their prediction state.
     */
    @Query("DELETE FROM GpsTable WHERE createTime < :before")
    suspend fun delete(before: Long)

    /**
     * Deletes a row only when it is older than before and both its polygon and area states are
     * predicted; the inner joins skip rows missing either state row. Returns the count deleted.
     */
    @Query(
        "DELETE FROM GpsTable WHERE id IN " +
            "(SELECT GpsTable.id FROM GpsTable " +
            "INNER JOIN PredictStatePolygonTable " +
            "ON GpsTable.id = PredictStatePolygonTable.id " +
            "INNER JOIN PredictStateAreaTable " +
            "ON GpsTable.id = PredictStateAreaTable.id " +
            "WHERE GpsTable.createTime < :before AND PredictStatePolygonTable.isPredict = 1 AND PredictStateAreaTable.isPredict = 1)"
    )
    suspend fun deletePredictedData(before: Long): Int

    @Query("DELETE FROM GpsTable")
    suspend fun deleteAll()
}
