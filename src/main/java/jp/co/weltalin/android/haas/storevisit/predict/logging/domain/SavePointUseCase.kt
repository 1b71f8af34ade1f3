/*
 * Records point data and reports each stage as a status change on HaasSdkSvState. execute checks
 * the send-count limit and the location setting, fetches the myspot with the caller's token, then
 * collects items from PointRepository's flow, storing each with the app state and a save
 * timestamp.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.domain

import android.content.Context

import jp.co.weltalin.android.haas.core.api.statelog.SvSavePointStatusType
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isLocationEnabled
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.getAppState
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.MyspotRepository
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.PointRepository

import kotlinx.coroutines.flow.take

class SavePointUseCase(
    private val context: Context,
    private val state: HaasSdkSvState,
    private val pointRepository: PointRepository,
    private val myspotRepository: MyspotRepository,
    private val preference: SdkPreferences
) : UseCase<SavePointUseCaseParameter, Unit>() {

    /**
     * Builds the default repositories and preferences from the context, while the primary
     * constructor accepts injected ones.
     */
    constructor(context: Context, state: HaasSdkSvState) :
            this(
                context,
                state,
                PointRepository(context, state),
                MyspotRepository(context),
                SdkPreferences(context)
            )

    override suspend fun execute(parameter: SavePointUseCaseParameter) {
        SdkLog.debug(TAG, "execute")

        state.changeStatus(SvSavePointStatusType.EventStarted)

        // Once sendDataCount reaches 300, the run ends with EventLimit instead of EventFinished.
        // For example, a count of 299 proceeds but 300 does not.
        if (preference.sendDataCount < 300) {
            if (!context.isLocationEnabled()) {
                state.changeStatus(SvSavePointStatusType.LocationDisabled)
                SdkLog.debug(TAG, "location disabled.")
                // This returns early, so LocationDisabled is the last status of this run.
                return
            }

            val myspot = myspotRepository.getMyspot(parameter.accessToken)
            pointRepository
                .getData(myspot)
                .take(SENSOR_SAVE_COUNT)
                .collect { data ->
                    val id = pointRepository.run { data.addData(getAppState()) }
                    preference.lastSavedTimestamp = System.currentTimeMillis()
                    SdkLog.debug(TAG, "data saved. historyId=$id")
                    state.changeStatus(SvSavePointStatusType.EventSaved)
                }
        } else {
            state.changeStatus(SvSavePointStatusType.EventLimit)
            return
        }

        state.changeStatus(SvSavePointStatusType.EventFinished)
        SdkLog.debug(TAG, "finished")
    }

    companion object {
        internal val TAG = SavePointUseCase::class.java.simpleName
        private const val SENSOR_SAVE_COUNT = 10
    }
}
