package jp.co.weltalin.android.haas.storevisit.predict.logging.domain

import android.content.Context
import java.util.Date
import jp.co.weltalin.android.haas.core.api.statelog.SvSendPointStatusType
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.getAppState
import jp.co.weltalin.android.haas.storevisit.logging.domain.SendPointUseCaseParameter
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.HistoryRepository
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.PointRepository
import jp.co.weltalin.android.silop.util.SdkLog

/**
 * Sends the saved points that are not sent yet, from the oldest one up to now, with the options,
 * marks them sent and deletes them. The daily send count stops the saving (SavePointUseCase) and
 * the sending alike.
 */
class SendPointUseCase internal constructor(
    private val state: HaasSdkSvState,
    private val pointRepository: PointRepository,
    private val historyRepository: HistoryRepository,
    private val preference: SdkPreferences
) : UseCase<SendPointUseCaseParameter, Unit>() {

    constructor(context: Context, state: HaasSdkSvState) : this(
        state,
        PointRepository(context, state),
        HistoryRepository(context),
        SdkPreferences(context)
    )

    override suspend fun execute(parameter: SendPointUseCaseParameter) {
        SdkLog.debug(TAG, "execute")
        state.changeStatus(SvSendPointStatusType.EventStarted)

        if (preference.sendDataCount >= SEND_LIMIT) {
            state.changeStatus(SvSendPointStatusType.EventLimit)
            return
        }

        val from = historyRepository.getOldestUnsentHistoryTime()
        val to = System.currentTimeMillis()
        val points = from?.let { pointRepository.getUnsentData(it, to) }.orEmpty()
        if (from == null || points.isEmpty()) {
            SdkLog.debug(TAG, "no data to send.")
            state.changeStatus(SvSendPointStatusType.DataEmpty)
            return
        }

        val appState = getAppState()
        for (point in points) {
            if (!pointRepository.addData(point, parameter.option, LocationSource.SvPoint, appState)) {
                // The points stay unsent, and the next run sends them again.
                state.changeStatus(SvSendPointStatusType.EventError)
                return
            }
        }
        state.changeStatus(SvSendPointStatusType.EventSent)
        state.svSendSuccessAny = true
        preference.sendDataCount += points.size
        pointRepository.updateSendTime(from, to)
        state.sendPoint(Date(from))
        pointRepository.deleteSentData()

        state.changeStatus(SvSendPointStatusType.EventFinished)
        SdkLog.debug(TAG, "finished. sent=${points.size}")
    }

    companion object {
        private const val TAG = "SendPointUseCase"
        private const val SEND_LIMIT = 300
    }
}
