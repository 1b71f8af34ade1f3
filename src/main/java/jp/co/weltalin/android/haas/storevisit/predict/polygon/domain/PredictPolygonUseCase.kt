package jp.co.weltalin.android.haas.storevisit.predict.polygon.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.api.statelog.SvPolygonStatusType
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl
import jp.co.weltalin.android.haas.storevisit.predict.common.data.PredictState
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.MyspotRepository
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.PoiResultRepository
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.PoiShapeRepository
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.PredictionRepository
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.ValidateLocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.ValidateLocationRepository.ValidateResult
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PolygonLog
import jp.co.weltalin.android.haas.storevisit.predict.polygon.util.CoordinateUtil
import jp.co.weltalin.android.haas.storevisit.predict.polygon.util.HaasSdkSvPolygonState
import jp.co.weltalin.android.silop.util.SdkLog

/**
 * Predicts, on the device, the store each saved location not yet predicted lies in: skips a fix
 * that is inaccurate, moving or at one of the user's my-spots, reads the store shapes of the fix's
 * mesh, takes the store its error circle overlaps most, and sends that store, encrypted. Every
 * handled location is marked predicted.
 */
class PredictPolygonUseCase internal constructor(
    private val state: HaasSdkSvState,
    private val polygonState: HaasSdkSvPolygonState,
    private val locationRepository: LocationRepository,
    private val myspotRepository: MyspotRepository,
    private val poiShapeRepository: PoiShapeRepository,
    private val poiResultRepository: PoiResultRepository,
    private val validateLocationRepository: ValidateLocationRepository,
    private val predictionRepository: PredictionRepository,
) : UseCase<PredictPolygonUseCaseParameter, Unit>() {

    constructor(context: Context, state: HaasSdkSvState, polygonState: HaasSdkSvPolygonState) : this(
        state,
        polygonState,
        LocationRepositoryImpl(context),
        MyspotRepository(context),
        PoiShapeRepository(context),
        PoiResultRepository(context),
        ValidateLocationRepository(),
        PredictionRepository(state),
    )

    companion object {
        private const val TAG = "PredictPolygonUseCase"
        private const val LIMIT = 100
    }

    override suspend fun execute(parameter: PredictPolygonUseCaseParameter) {
        SdkLog.debug(TAG, "execute")
        state.changeStatus(SvPolygonStatusType.EventStarted)

        // The key that encrypts the results is refreshed once a day.
        if (poiResultRepository.needUpdateCertificate()) {
            poiResultRepository.getCertificate()?.let { poiResultRepository.saveCertificate(it) }
        }

        val myspots = myspotRepository.getMyspot(parameter.accessToken)
        locationRepository.getDataNotPredictPolygon(LIMIT).forEach {
            predict(it, myspots)
            locationRepository.updateState(PredictStatePolygonTable(it.id, PredictState.PREDICTED))
        }

        state.changeStatus(SvPolygonStatusType.EventFinished)
        SdkLog.debug(TAG, "finished.")
    }

    private suspend fun predict(
        row: GpsTable,
        myspots: List<jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot>
    ) {
        val gps = locationRepository.decrypt(row.data)
        if (gps == null) {
            state.changeStatus(SvPolygonStatusType.FailedPredict)
            polygonState.log(PolygonLog.FailedPredict(row.id, row.measurementTime))
            return
        }

        when (validateLocationRepository.validate(gps, myspots)) {
            ValidateResult.InvalidAccuracy -> {
                state.changeStatus(SvPolygonStatusType.SkipInvalidAccuracy)
                polygonState.log(PolygonLog.InvalidAccuracy(row.id, gps.time))
                return
            }
            ValidateResult.FastMovement -> {
                state.changeStatus(SvPolygonStatusType.SkipFastMovement)
                polygonState.log(PolygonLog.Moving(row.id, gps.time, gps.accuracy))
                return
            }
            ValidateResult.Myspot -> {
                state.changeStatus(SvPolygonStatusType.SkipMySpot)
                polygonState.log(PolygonLog.Myspot(row.id, gps.time))
                return
            }
            ValidateResult.Available -> Unit
        }

        val shapes = poiShapeRepository.getData(CoordinateUtil.toMeshCoord(gps.lat, gps.lng))
        if (shapes == null) {
            state.changeStatus(SvPolygonStatusType.FailedGetPolygon)
            polygonState.log(PolygonLog.NotFoundPolygon(row.id, gps.time))
            return
        }

        val result = predictionRepository.predict(gps, shapes)
        if (result == null) {
            state.changeStatus(SvPolygonStatusType.FailedPredict)
            polygonState.log(PolygonLog.FailedPredict(row.id, gps.time))
            return
        }
        if (result.gid.isEmpty()) {
            state.changeStatus(SvPolygonStatusType.EventPredictNoStore)
            polygonState.log(PolygonLog.PredictNoStore(row.id, gps.time))
            return
        }
        polygonState.log(PolygonLog.Store(row.id, gps.time, result.gid, result.accuracy, null, null))

        val encrypted = poiResultRepository.encrypt(result)
        if (encrypted == null) {
            state.changeStatus(SvPolygonStatusType.FailedEncrypt)
            return
        }
        when {
            poiResultRepository.isExceedSendLimit() -> state.changeStatus(SvPolygonStatusType.EventLimit)
            poiResultRepository.sendData(row.measurementTime, encrypted, row.source, row.appState) -> {
                state.svSendSuccessAny = true
                state.changeStatus(SvPolygonStatusType.EventSent)
            }
            else -> state.changeStatus(SvPolygonStatusType.FailedSend)
        }
    }
}
