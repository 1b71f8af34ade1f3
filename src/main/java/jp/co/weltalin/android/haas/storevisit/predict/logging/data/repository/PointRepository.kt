package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context
import jp.co.weltalin.android.haas.core.api.statelog.AppState
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.haas.storevisit.common.model.PointData
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot
import jp.co.weltalin.storevisit.moment.common.entity.Point
import kotlinx.coroutines.flow.Flow

/**
 * Single entry point for point data: the surrounding source measures, the local store keeps the
 * measurements, and the network source uploads them.
 */
class PointRepository(
    val state: HaasSdkSvState,
    private val surroundingDataSource: SurroundingPointDataSource,
    private val localDataSource: LocalPointDataSource,
    private val remoteDataSource: NetworkPointDataSource
) {

    constructor(context: Context, state: HaasSdkSvState) : this(
        state,
        SurroundingPointDataSource(context, state),
        LocalPointDataSource(context),
        NetworkPointDataSource(LoggerEvent(context))
    )

    /** Measurements of the surroundings; a fix inside one of [myspotList] ends them. */
    fun getData(myspotList: List<Myspot>): Flow<PointData> = surroundingDataSource.getData(myspotList)

    /** Stores the measurement; the history id, 0 when it was not stored. */
    suspend fun PointData.addData(appState: AppState?): Long =
        localDataSource.addData(wifi, gps, sensorData, createTime, appState)

    suspend fun getUnsentData(from: Long, to: Long): List<Point> = localDataSource.getUnsentData(from, to)

    /** Sends one point with the options; false when it could not be sent. */
    suspend fun addData(point: Point, option: Map<String, String>, source: LocationSource, appState: AppState): Boolean =
        remoteDataSource.addData(point, option, source, appState)

    suspend fun updateSendTime(from: Long, to: Long): Int = localDataSource.updateSendTime(from, to)

    suspend fun deleteData(to: Long) {
        localDataSource.deleteData(to)
    }

    suspend fun deleteSentData() {
        localDataSource.deleteSentData()
    }
}
