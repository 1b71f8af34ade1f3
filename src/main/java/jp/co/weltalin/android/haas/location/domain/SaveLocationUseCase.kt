/*
 * Saves the device location as one step of a status-reporting flow. It publishes each stage to the
 * shared HaasSdkHaasState. It returns early when the send count has reached its cap or location is
 * off, and otherwise stores fetched results through the repository.
 */
package jp.co.weltalin.android.haas.location.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.location.data.SdkPreferences
import jp.co.weltalin.android.haas.location.data.repository.LocationRepository
import jp.co.weltalin.android.haas.core.api.statelog.HaasSaveStatusType
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState

class SaveLocationUseCase(
    private val context: Context,
    private val state: HaasSdkHaasState
) : UseCase<Unit, Unit>() {

    /**
     * Receives the same state instance as this use case.
     */
    private val repository = LocationRepository(context, state)
    private val preferences = SdkPreferences(context)

    override suspend fun execute(input: Unit) {
        SdkLog.debug(TAG, "get location...")

        state.changeStatus(HaasSaveStatusType.EventStarted)

        // Stop once the send count reaches its limit
        if (preferences.sendDataCount >= 200) {
            // A count of 200 or more, for example exactly 200, ends the flow here with EventLimit
            // and no EventFinished.
            state.changeStatus(HaasSaveStatusType.EventLimit)
            return
        }

        if (!context.isLocationEnabled()) {
            state.changeStatus(HaasSaveStatusType.LocationDisabled)
            SdkLog.debug(TAG, "location disabled.")
            // Both early returns skip EventFinished, so listeners see this status as the last one.
            return
        }

        // EventSaved is set only inside this callback, so it appears only if getData invokes it.
        repository.getData { result ->

            repository.addData(result)
            SdkLog.debug(TAG, "location got. size=${result.size}")
            state.changeStatus(HaasSaveStatusType.EventSaved)
        }

        // Set after getData returns, whether or not the callback has run by then.
        state.changeStatus(HaasSaveStatusType.EventFinished)
        SdkLog.debug(TAG, "finished.")
    }

    companion object {
        private const val TAG = "SaveLocationUseCase"
    }
}
