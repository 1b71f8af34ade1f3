package jp.co.weltalin.android.haas.location.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.api.statelog.HaasLastLocationStatusType
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.location.data.repository.LastLocationRepository
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState

internal class SendLastLocationUseCase internal constructor(
    private val state: HaasSdkHaasState,
    private val repository: LastLocationRepository
) : UseCase<SendLastLocationUseCaseParameter, Unit>() {
    companion object {
        private const val TAG = "SendLastLocationUseCase"
    }

    constructor(context: Context, state: HaasSdkHaasState) : this(
        state,
        LastLocationRepository(context)
    )

    override suspend fun execute(parameter: SendLastLocationUseCaseParameter) {
        SdkLog.debug(TAG, "execute")
        state.changeStatus(HaasLastLocationStatusType.EventStarted)

        val location = repository.getLocation()
        // With no stored location nothing is sent, and EventSkip takes the place of EventSuccess.
        if (location == null) {
            state.changeStatus(HaasLastLocationStatusType.EventSkip)
            return
        }
        repository.sendData(location, parameter.serviceKey, parameter.sendRoute)
        // Set only when sendData returns normally; if it throws, this status is never recorded.
        state.changeStatus(HaasLastLocationStatusType.EventSuccess)
    }
}
