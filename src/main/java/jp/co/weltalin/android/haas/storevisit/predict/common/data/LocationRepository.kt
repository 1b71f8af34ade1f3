/*
 * Contract for GPS data storage: it covers saving and encrypting fixes, finding rows still
 * awaiting area or polygon prediction, marking them predicted, exposing live location updates and
 * pruning old rows.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

import android.location.Location
import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable
import kotlinx.coroutines.flow.Flow

interface LocationRepository {
    /**
     * Returns the newest row whose time lies between from and to, or null if none does.
     */
    suspend fun getDataLatest(from: Long, to: Long): GpsTable?
    suspend fun getDataNotPredictArea(limit: Int): List<GpsTable>
    /**
     * Area and polygon predictions have separate pending lists, so a row can be predicted by one
     * and still be pending for the other.
     */
    suspend fun getDataNotPredictPolygon(limit: Int): List<GpsTable>
    /**
     * Returns null when the location cannot be turned into an encrypted string. decrypt is its
     * inverse and yields null on failure.
     */
    fun encrypt(location: Location): String?
    fun decrypt(encryptedData: String): GpsData?
    suspend fun addData(gps: GpsTable): Int
    /**
     * Emissions may be null, so collectors must handle a missing location.
     */
    suspend fun getLocationUpdates(): Flow<Location?>
    /**
     * The two updateState overloads set the status of a single row in the polygon table or the
     * area table respectively.
     */
    suspend fun updateState(state: PredictStatePolygonTable)
    suspend fun updateState(state: PredictStateAreaTable)
    suspend fun updateAllPolygonPredicted()
    suspend fun updateAllAreaPredicted()
    suspend fun deleteOldData()
    suspend fun deletePredictedData()
    suspend fun deleteAllData()
}
