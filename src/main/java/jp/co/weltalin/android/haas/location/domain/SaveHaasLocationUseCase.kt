package jp.co.weltalin.android.haas.location.domain

import android.content.Context
import android.location.Location
import jp.co.weltalin.android.haas.core.api.statelog.HaasSaveStatusType
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.location.data.repository.LocationRepository
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * Emits fetched locations as a flow while status moves through EventStarted, EventSaved when any
 * arrive, then EventFinished.
 */
internal class SaveHaasLocationUseCase internal constructor(
    private val context: Context,
    private val state: HaasSdkHaasState,
    private val repository: LocationRepository
) : UseCase<Unit, Flow<Location>>() {
    companion object {
        private const val TAG = "SaveHaasLocationUseCase"
    }

    constructor(context: Context, state: HaasSdkHaasState) : this(
        context,
        state,
        LocationRepository(context, state)
    )

    /**
     * With location services off the repository is never queried; the flow completes empty with
     * LocationDisabled, not EventFinished.
     */
    override suspend fun execute(parameter: Unit) = channelFlow {
        SdkLog.debug(TAG, "get location...")
        state.changeStatus(HaasSaveStatusType.EventStarted)
        if (context.isLocationEnabled()) {
            repository.getData { locations ->
                if (locations.isNotEmpty()) {
                    SdkLog.debug(TAG, "location got. size=" + locations.size)
                    // Locations are stored before EventSaved and before any is emitted, so
                    // collectors only receive saved ones.
                    repository.addData(locations)
                    state.changeStatus(HaasSaveStatusType.EventSaved)
                    for (location in locations) {
                        send(location)
                    }
                } else {
                    SdkLog.debug(TAG, "location not got.")
                }
            }
            // Reached even when the list was empty, so EventFinished does not imply EventSaved.
            state.changeStatus(HaasSaveStatusType.EventFinished)
            SdkLog.debug(TAG, "finished.")
        } else {
            state.changeStatus(HaasSaveStatusType.LocationDisabled)
            SdkLog.debug(TAG, "location disabled.")
        }
    }
}
