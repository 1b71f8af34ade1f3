/*
 * Stores the last location of a fused-location result in the local database after checking it
 * against the newest stored location. If location is disabled, execution sets a location-disabled
 * status after EventStarted and returns. Otherwise it validates, encrypts and inserts the
 * location, then sets EventFinished whether or not anything was saved. A successful insert also
 * passes the new row id to the edge state.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.domain

import android.content.Context

import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.haas.core.api.statelog.SaveLocationStatusType
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.storevisit.common.util.getAppState
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.predict.common.HaasSdkEdgeState
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl
import jp.co.weltalin.android.haas.storevisit.predict.common.data.ValidateLocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable

/**
 * 位置情報をDBに保存する。
 */
internal class SaveLocationUseCase(
    private val context: Context,
    private val state: HaasSdkSvState,
    private val edgeState: HaasSdkEdgeState,
    private val locationRepository: LocationRepository,
    private val validateLocationRepository: ValidateLocationRepository,
) : UseCase<SaveLocationUseCaseParameter, Unit>() {

    constructor(context: Context, state: HaasSdkSvState, edgeState: HaasSdkEdgeState) : this(
        context, state, edgeState,
        LocationRepositoryImpl(context),
        ValidateLocationRepository()
    )

    companion object {
        // Only rows from up to six hours before the new fix count as the previous location.
        private val LAST_LOCATION_EXPIRED_TIME = TimeUnit.HOURS.toMillis(6)

        private const val TAG = "SaveLocationUseCase"
    }

    override suspend fun execute(parameter: SaveLocationUseCaseParameter) {
        SdkLog.debug(TAG, "execute")
        this.state.changeStatus(SaveLocationStatusType.EventStarted)

        // 位置情報の取得が無効の場合
        if (!isLocationEnabled(context)) {
            this.state.changeStatus(SaveLocationStatusType.LocationDisabled)
            SdkLog.debug(TAG, "location disabled.")
            return
        }

        // 保存できなかった場合も終了ステータスは記録する
        run {
            val gpsModelData = parameter.gpsModelData
            // A null result, or a result with no location, skips saving.
            val haasLocation = gpsModelData?.lastLocation ?: return@run
            // Finds the newest row in the window; e.g. a fix at time T searches from T minus
            // 21,600,000 ms up to T.
            val lastLocationEntity = locationRepository.getDataLatest(
                from = haasLocation.time - LAST_LOCATION_EXPIRED_TIME,
                to = haasLocation.time
            )
            // With no row in the window, null goes to validation.
            val lastLocation = lastLocationEntity?.let {
                locationRepository.decrypt(it.data)
            }

            // Available writes the fix; Duplicate only records a skip status.
            when (validateLocationRepository.validate(haasLocation, lastLocation)) {
                ValidateLocationRepository.ValidateResult.Available -> {
                    // If encryption returns null, nothing is saved and no source status is set.
                    val haasLocationStr = locationRepository.encrypt(haasLocation) ?: return@run
                    // The row holds the encrypted location, the current wall-clock time, the fix's
                    // own time, the caller's source and the app state.
                    val gpsTable = GpsTable(
                        0,
                        haasLocationStr,
                        System.currentTimeMillis(),
                        haasLocation.time,
                        null,
                        parameter.locationSource,
                        getAppState()
                    )
                    val gpsId = locationRepository.addData(gpsTable).toInt()
                    // Only a positive id counts as a successful insert; the edge state then gets
                    // the id, fix and app state, and the source's saved status is set.
                    if (gpsId > 0) {
                        this.edgeState.onSaveLocation(gpsId, haasLocation, gpsTable.appState)
                        this.state.changeStatus(parameter.locationSource.type)
                    }
                }
                ValidateLocationRepository.ValidateResult.Duplicate -> {
                    this.state.changeStatus(SaveLocationStatusType.SkipDuplicate)
                }
            }
        }

        this.state.changeStatus(SaveLocationStatusType.EventFinished)

        SdkLog.debug(TAG, "finished.")
    }
}
