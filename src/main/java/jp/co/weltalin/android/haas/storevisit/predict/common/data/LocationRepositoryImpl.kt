/*
 * Implements the location repository by delegating storage, queries and cryptography to a local
 * data source and live updates to a surrounding-location source. Before encryption a fix is
 * serialized to JSON as GpsData, and decryption reverses this by parsing the decrypted JSON. Both
 * deletion methods compute an age cutoff from the current time: rows already predicted expire
 * sooner than rows that are merely old.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

import android.content.Context
import android.location.Location
import com.squareup.moshi.JsonAdapter
import jp.co.weltalin.android.haas.core.extension.speedAccuracyOrNull
import jp.co.weltalin.android.haas.core.extension.speedOrNull
import jp.co.weltalin.android.silop.util.OBJECT_MAPPER
import jp.co.weltalin.android.silop.util.SystemWrapper
import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit

/**
 * The primary constructor takes both sources, so they can be replaced when the class is built.
 */
internal class LocationRepositoryImpl(
    private val surroundingDataSource: SurroundingLocationDataSource,
    private val localDataSource: LocalLocationDataSource,
) : LocationRepository {

    /**
     * Builds the default sources from a Context. The local source also receives SdkPreferences.
     */
    constructor(context: Context): this(
        SurroundingLocationDataSource(context),
        LocalLocationDataSource(context, SdkPreferences(context))
    )

    companion object {
        // A single lazily created JSON adapter, shared by every instance, serves both encrypt and
        // decrypt.
        private val adapter: JsonAdapter<GpsData> by lazy {
            OBJECT_MAPPER.adapter(GpsData::class.java)
        }
        // Six hours works out to 21,600,000 ms, the age limit for rows that are already predicted.
        private val PREDICTED_CACHE_EXPIRED_TIME = TimeUnit.HOURS.toMillis(6)
        // One day works out to 86,400,000 ms, the age limit for all stored rows.
        private val CACHE_EXPIRED_TIME = TimeUnit.DAYS.toMillis(1)
    }

    override suspend fun addData(gps: GpsTable): Int {
        return localDataSource.addData(gps)
    }

    /**
     * Decrypts first and then parses JSON. A null result from decryption skips parsing, and the
     * method returns null.
     */
    override fun decrypt(encryptedData: String): GpsData? {
        return localDataSource.decrypt(encryptedData)?.let {
            adapter.fromJson(it)
        }
    }

    override suspend fun deleteAllData() {
        localDataSource.deleteAllData()
    }

    override suspend fun deleteOldData() {
        // Rows older than this cutoff are deleted. For example, at a current time of 100,000,000
        // ms the cutoff is 13,600,000 ms.
        val time = SystemWrapper.currentTimeMillis() - CACHE_EXPIRED_TIME
        localDataSource.deleteData(time)
    }

    override suspend fun deletePredictedData() {
        // The shorter window: at a current time of 100,000,000 ms, predicted rows older than
        // 78,400,000 ms are deleted.
        val time = SystemWrapper.currentTimeMillis() - PREDICTED_CACHE_EXPIRED_TIME
        localDataSource.deletePredictedData(time)
    }

    override fun encrypt(location: Location): String? {
        // Copies the fix into GpsData, including altitude, which the edge log does not send.
        val data = GpsData(
            time = location.time,
            lat = location.latitude,
            lng = location.longitude,
            accuracy = location.accuracy,
            altitude = location.altitude,
            speed = location.speedOrNull,
            speedAccuracy = location.speedAccuracyOrNull
        )
        // The JSON text is what gets encrypted. Any change to GpsData's fields changes what
        // decrypt can read back.
        return adapter.toJson(data).let {
            localDataSource.encrypt(it)
        }
    }

    override suspend fun getDataLatest(from: Long, to: Long): GpsTable? {
        return localDataSource.getDataLatest(from, to)
    }

    override suspend fun getDataNotPredictArea(limit: Int): List<GpsTable> {
        return localDataSource.getDataNotPredictArea(limit)
    }

    override suspend fun getDataNotPredictPolygon(limit: Int): List<GpsTable> {
        return localDataSource.getDataNotPredictPolygon(limit)
    }

    override suspend fun getLocationUpdates(): Flow<Location?> {
        return surroundingDataSource.getData()
    }

    override suspend fun updateState(state: PredictStatePolygonTable) {
        localDataSource.updateState(state)
    }

    override suspend fun updateState(state: PredictStateAreaTable) {
        localDataSource.updateState(state)
    }

    override suspend fun updateAllPolygonPredicted() {
        localDataSource.updateAllPolygonPredicted()
    }

    override suspend fun updateAllAreaPredicted() {
        localDataSource.updateAllAreaPredicted()
    }
}
