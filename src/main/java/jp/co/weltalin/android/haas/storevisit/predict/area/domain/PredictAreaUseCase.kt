package jp.co.weltalin.android.haas.storevisit.predict.area.domain

import android.content.Context
import android.os.Build
import java.util.UUID
import jp.co.weltalin.android.haas.core.api.statelog.SvAreaStatusType
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.predict.area.HaasSdkSvAreaState
import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.area.model.AreaLog
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl
import jp.co.weltalin.android.haas.storevisit.predict.common.data.PredictState
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.storevisit.encipher.SVHaasEncipher
import jp.co.weltalin.storevisit.encipher.entity.AreaEntity
import jp.co.weltalin.storevisit.encipher.entity.DeviceEntity
import jp.co.weltalin.storevisit.encipher.entity.PredictionEntity
import jp.co.weltalin.storevisit.encipher.entity.TrackingDataEntity

/**
 * Predicts, on the device, the area of each saved location not yet predicted: its geohash and its
 * Japanese grid-square (third mesh) code, sent encrypted as an "edge_area" log. Every handled
 * location is marked predicted.
 */
internal class PredictAreaUseCase(
    private val state: HaasSdkSvState,
    private val areaState: HaasSdkSvAreaState,
    private val locationRepository: LocationRepository,
    private val logger: LoggerEvent,
) : UseCase<Unit, Unit>() {

    constructor(context: Context, state: HaasSdkSvState, areaState: HaasSdkSvAreaState) :
        this(state, areaState, LocationRepositoryImpl(context), LoggerEvent(context))

    companion object {
        private const val TAG = "PredictAreaUseCase"
        private const val LIMIT = 100
        private const val LOG_EVENT_KEY = "svdata"
        // 7 characters: a cell of about 150 m square.
        private const val GEOHASH_LENGTH = 7
        private const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"

        /**
         * The standard geohash of the point, e.g. 35.6812, 139.7671 gives "xn76urx".
         */
        fun geoHash(lat: Double, lng: Double, length: Int = GEOHASH_LENGTH): String {
            var latMin = -90.0
            var latMax = 90.0
            var lngMin = -180.0
            var lngMax = 180.0
            val sb = StringBuilder()
            var bit = 0
            var ch = 0
            var even = true
            while (sb.length < length) {
                if (even) {
                    val mid = (lngMin + lngMax) / 2
                    if (lng >= mid) { ch = ch shl 1 or 1; lngMin = mid } else { ch = ch shl 1; lngMax = mid }
                } else {
                    val mid = (latMin + latMax) / 2
                    if (lat >= mid) { ch = ch shl 1 or 1; latMin = mid } else { ch = ch shl 1; latMax = mid }
                }
                even = !even
                if (++bit == 5) {
                    sb.append(BASE32[ch])
                    bit = 0
                    ch = 0
                }
            }
            return sb.toString()
        }

        /**
         * The 8-digit third mesh code (about 1 km square) of a point in Japan, e.g. 35.6812,
         * 139.7671 gives "53394611"; null outside the meshes' range.
         */
        fun japanMesh(lat: Double, lng: Double): String? {
            if (lat !in 20.0..46.0 || lng !in 122.0..154.0) {
                return null
            }
            val p = (lat * 1.5).toInt()
            val u = lng.toInt() - 100
            val latRest1 = lat * 60 - p * 40
            val lngRest1 = (lng - lng.toInt()) * 60
            val q = (latRest1 / 5).toInt()
            val v = (lngRest1 / 7.5).toInt()
            val r = ((latRest1 - q * 5) * 60 / 30).toInt()
            val w = ((lngRest1 - v * 7.5) * 60 / 45).toInt()
            return "%02d%02d%d%d%d%d".format(p, u, q, v, r, w)
        }
    }

    override suspend fun execute(parameter: Unit) {
        SdkLog.debug(TAG, "execute")
        state.changeStatus(SvAreaStatusType.EventStarted)

        val rows = locationRepository.getDataNotPredictArea(LIMIT)
        if (rows.isEmpty()) {
            state.changeStatus(SvAreaStatusType.EventDataEmpty)
        }
        rows.forEach {
            predict(it)
            locationRepository.updateState(PredictStateAreaTable(it.id, PredictState.PREDICTED))
        }

        state.changeStatus(SvAreaStatusType.EventFinished)
        SdkLog.debug(TAG, "finished.")
    }

    private suspend fun predict(row: GpsTable) {
        val gps = locationRepository.decrypt(row.data)
        if (gps == null) {
            state.changeStatus(SvAreaStatusType.FailedPredict)
            areaState.log(AreaLog.FailedPredict(row.id, row.measurementTime))
            return
        }
        val geoHash = geoHash(gps.lat, gps.lng)
        val mesh = japanMesh(gps.lat, gps.lng)
        areaState.log(AreaLog.Success(row.id, gps.time, geoHash, mesh))

        if (send(row, gps, geoHash, mesh)) {
            state.svSendSuccessAny = true
            state.changeStatus(SvAreaStatusType.EventSent)
        } else {
            state.changeStatus(SvAreaStatusType.FailedSend)
        }
    }

    private suspend fun send(row: GpsTable, gps: GpsData, geoHash: String, mesh: String?): Boolean {
        val entity = TrackingDataEntity(
            guid = UUID.randomUUID().toString(),
            ts = row.measurementTime / 1000, // millis -> epoch seconds
            device = DeviceEntity(name = Build.MODEL ?: "", version = Build.VERSION.SDK_INT),
            prediction = PredictionEntity(
                area = AreaEntity(
                    jpmesh = mesh,
                    geohash = geoHash,
                    accuracy = gps.accuracy,
                    speed = gps.speed,
                    speedAccuracy = gps.speedAccuracy,
                    lat = gps.lat,
                    lon = gps.lng,
                    altitude = gps.altitude,
                )
            )
        )
        return try {
            val chunks = SVHaasEncipher.encipher(entity)
            if (chunks.isEmpty()) {
                return false
            }
            val headers = HashMap<String, String>()
            chunks.forEachIndexed { index, chunk -> headers[LOG_EVENT_KEY + index] = chunk }
            logger.doLogEventSV("edge_area", entity.ts, row.source.customLogType(row.appState), headers)
        } catch (e: Exception) {
            SdkLog.warn(TAG, "request failed.", e)
            false
        }
    }
}
