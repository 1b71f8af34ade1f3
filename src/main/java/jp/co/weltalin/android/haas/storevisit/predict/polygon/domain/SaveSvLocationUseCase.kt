/*
 * Emits device locations as a cold Flow from the location repository and reports progress through
 * HaasSdkSvState. Nothing runs until the flow is collected. Collection first sets EventStarted,
 * then either stops at LocationDisabled or relays at most nine updates before setting
 * EventFinished.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.domain

import android.content.Context
import android.location.Location

import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvSaveLocationStatusType
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.take

class SaveSvLocationUseCase(
    private val context: Context,
    private val state: HaasSdkSvState,
    private val locationRepository: LocationRepository
) : UseCase<Unit, Flow<Location>>() {
    /**
     * Secondary constructor that supplies a LocationRepositoryImpl built from the same context.
     */
    constructor(
        context: Context,
        state: HaasSdkSvState
    ) : this(context, state, LocationRepositoryImpl(context))

    companion object {
        private const val TAG = "SaveSvLocationUseCase"
        // Limits location update events, not sent locations; updates without a location still
        // count, so fewer than nine locations may be sent.
        private const val EXECUTION_COUNT = 9
    }

    override suspend fun execute(parameter: Unit): Flow<Location> {
        return channelFlow {
            SdkLog.debug(TAG, "execute")

            state.changeStatus(SvSaveLocationStatusType.EventStarted)

            // When location is off, the flow completes without emitting anything, and
            // EventFinished is never set.
            if (!isLocationEnabled(context)) {
                state.changeStatus(SvSaveLocationStatusType.LocationDisabled)
                SdkLog.debug(TAG, "location disabled.")
                return@channelFlow
            }

            val locationFlow = locationRepository.getLocationUpdates()
            // 取得回数を EXECUTION_COUNT 回に制限する
            locationFlow.take(EXECUTION_COUNT).collect {
                // A null update or one whose lastLocation is null is skipped but still uses up one
                // of the nine slots.
                it?.lastLocation?.let { location ->
                    send(location)
                }
            }

            state.changeStatus(SvSaveLocationStatusType.EventFinished)
            SdkLog.debug(TAG, "finished.")
        }
    }
}
