/*
 * Builds a flow that reads location fixes, checks each one through ValidateLocationRepository
 * against the user's myspot, and stores an encrypted copy of accepted fixes. Each stage is
 * reported to HaasSdkSvState. A Once parameter feeds the single supplied LocationResult. A Repeat
 * parameter collects the repository's location updates until count items arrive. The flow emits
 * Unit after every processed item, whatever the check decided, and sets EventFinished when the
 * loop ends.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.domain

import android.content.Context
import com.google.android.gms.location.LocationResult
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvSaveLocationStatusType
import jp.co.weltalin.android.haas.storevisit.logging.data.repository.MyspotRepository
import jp.co.weltalin.android.haas.storevisit.polygon.data.LocationRepository
import jp.co.weltalin.android.haas.storevisit.polygon.data.LocationRepositoryImpl
import jp.co.weltalin.android.haas.storevisit.polygon.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.polygon.data.ValidateLocationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.take

internal class SaveLocationUseCase(
    private val context: Context,
    private val state: HaasSdkSvState,
    private val locationRepository: LocationRepository
) : UseCase<SaveLocationUseCaseParameter, Flow<Unit>>() {

    private val validateLocationRepository = ValidateLocationRepository(SdkPreferences(context))

    private val myspotRepository = MyspotRepository(context)

    /**
     * Uses LocationRepositoryImpl by default. The primary constructor lets callers supply another
     * LocationRepository.
     */
    constructor(context: Context, state: HaasSdkSvState) : this(
        context,
        state,
        LocationRepositoryImpl(context)
    )

    /**
     * channelFlow is cold, so none of these steps run until the returned flow is collected.
     */
    override suspend fun execute(parameter: SaveLocationUseCaseParameter) = channelFlow {
        SdkLog.debug(TAG, "execute")

        state.changeStatus(SvSaveLocationStatusType.EventStarted)
        // Runs before the location check, so old data is purged even when location is disabled.
        locationRepository.deleteOldData()

        if (!isLocationEnabled(context)) {
            state.changeStatus(SvSaveLocationStatusType.LocationDisabled)
            SdkLog.debug(TAG, "location disabled.")
            // Ends the flow with no emissions, and EventFinished is never set.
            return@channelFlow
        }

        // マイスポット情報を取得する
        val myspot = myspotRepository.getMyspot(parameter.accessToken)

        // The default of 1 serves Once: take(1) stops after the single sent result.
        var loopCount = 1

        val gpsData = when (parameter) {
            is SaveLocationUseCaseParameter.Once -> {
                // GPSの取得処理は行わない
                channelFlow<LocationResult> {
                    send(parameter.gpsModelData)
                }
            }
            is SaveLocationUseCaseParameter.Repeat -> {
                // Must be positive, because take rejects zero or negative counts. A count of 3,
                // for example, cancels the update stream after three items.
                loopCount = parameter.count
                locationRepository.getLocationUpdates()
            }
        }

        // GPS情報の保存
        gpsData.take(loopCount).collect { result ->
            // GPS情報がnullかも
            result?.let { locationResult ->
                locationResult.lastLocation?.let { location ->
                    // GPS情報の検証を行う
                    when (val validateResult = validateLocationRepository.validate(location, myspot)) {
                        is ValidateLocationRepository.ValidateResult.Available -> {
                            // ロケーションの暗号化、保存
                            locationRepository.encrypt(location)?.let {
                                locationRepository.addData(it)
                            }
                            // This is set even when encrypt returned null and nothing was added.
                            state.changeStatus(SvSaveLocationStatusType.EventSaved)
                        }
                        is ValidateLocationRepository.ValidateResult.InvalidAccuracy -> {
                            SdkLog.debug(TAG, "invalid accuracy.")
                            state.changeStatus(SvSaveLocationStatusType.SkipInvalidAccuracy)
                        }
                        is ValidateLocationRepository.ValidateResult.Duplicate -> {
                            SdkLog.debug(TAG, "duplicate GPS.")
                            state.changeStatus(SvSaveLocationStatusType.SkipDuplicate)
                        }
                        is ValidateLocationRepository.ValidateResult.FastMovement -> {
                            // The speed is logged to three decimals, for example "speed = 12.346".
                            SdkLog.debug(TAG, String.format("moving fast. speed = %.3f", validateResult.speed))
                            state.changeStatus(SvSaveLocationStatusType.SkipFastMovement)
                        }
                        is ValidateLocationRepository.ValidateResult.Myspot -> {
                            SdkLog.debug(TAG, "myspot data.")
                            state.changeStatus(SvSaveLocationStatusType.SkipMySpot)
                        }
                    }
                }
            }
            // Sent for every item, including a null result or a missing lastLocation, so each
            // counted update yields exactly one emission.
            send(Unit)
        }
        // Reached only after take has collected loopCount items and the upstream has been
        // cancelled.
        state.changeStatus(SvSaveLocationStatusType.EventFinished)
        SdkLog.debug(TAG, "finished.")
    }

    companion object {
        private const val TAG = "SaveLocationUseCase"
    }
}
