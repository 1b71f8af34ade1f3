/*
 * Removes predicted and old location records through a repository, and sets a started status on
 * the shared SDK state before the deletions and a finished status after them.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.domain

import android.content.Context

import jp.co.weltalin.android.haas.core.api.statelog.ClearLocationStatusType
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl

internal class ClearLocationUseCase(
    private val state: HaasSdkSvState,
    private val locationRepository: LocationRepository
) : UseCase<Unit, Unit>() {

    /**
     * Builds the repository from the context; the primary constructor takes any LocationRepository
     * instead.
     */
    constructor(context: Context, state: HaasSdkSvState) : this(state, LocationRepositoryImpl(context))

    companion object {
        private const val TAG = "ClearLocationUseCase"
    }

    override suspend fun execute(parameter: Unit) {
        SdkLog.debug(TAG, "execute")
        this.state.changeStatus(ClearLocationStatusType.EventStarted)

        locationRepository.deletePredictedData()
        locationRepository.deleteOldData()

        // If either deletion throws, this line is not reached and no EventFinished status is set.
        this.state.changeStatus(ClearLocationStatusType.EventFinished)
    }
}
