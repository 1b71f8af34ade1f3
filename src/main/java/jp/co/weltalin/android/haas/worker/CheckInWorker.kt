/*
 * Runs a check-in as a WorkManager coroutine job. It reads the gid, floor, position, access token,
 * send flag and cassette from the input data, builds a CheckInUseCaseParameter from them and runs
 * CheckInUseCase. The use case shares a state that has no listener. The job returns failure only
 * when the gid is absent; otherwise it returns success once execute returns.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.checkin.domain.CheckInUseCase
import jp.co.weltalin.android.haas.storevisit.checkin.domain.CheckInUseCaseParameter
import jp.co.weltalin.android.haas.storevisit.checkin.model.CassetteType
import jp.co.weltalin.android.haas.util.CheckInServiceType
import jp.co.weltalin.android.haas.util.HaasSdkCheckinState

class CheckInWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "CheckInWorker"

        const val EXTRA_FLOOR  = "floor"
        const val EXTRA_POSITION = "position"
        const val EXTRA_ACCESS_TOKEN = "access_token"
        const val EXTRA_GID = "gid"
        const val EXTRA_SEND_ENABLED = "send_enabled"
        const val EXTRA_CASSETTE = "cassette"
    }

    /**
     * With a null listener, any status or point reports from the use case are dropped.
     */
    private val state = HaasSdkCheckinState(CheckInServiceType.CheckInWorker, null)
    private val checkInUseCase = CheckInUseCase(appContext, state)


    override suspend fun doWork(): Result {
        SdkLog.debug(TAG, "doWork.")

        val gid = inputData.getString(EXTRA_GID)
        val floor = inputData.getInt(EXTRA_FLOOR, 0)
        // Missing values default to floor 0, position 99 and sending on; any send_enabled value
        // other than 1, such as 0 or 2, turns sending off.
        val position = inputData.getInt(EXTRA_POSITION, 99)
        val sendEnabled = inputData.getInt(EXTRA_SEND_ENABLED, 1) == 1
        val cassette = inputData.getString(EXTRA_CASSETTE).toCassette()

        if (gid == null) {
            return Result.failure()
        }

        // A missing access token falls back to a fixed default string, so the parameter always
        // gets a non-null token.
        val parameter = CheckInUseCaseParameter(gid, floor, position, inputData.getString(EXTRA_ACCESS_TOKEN) ?: "accessToken", sendEnabled, cassette)
        checkInUseCase.execute(parameter)

        SdkLog.debug(TAG, "doWork finished.")
        return Result.success()
    }

    /**
     * Only an exact match with Super's value gives Super; null or any other string gives
     * Experiment.
     */
    private fun String?.toCassette():CassetteType {
        return if(this == CassetteType.Super.value) {
            CassetteType.Super
        }else {
            CassetteType.Experiment
        }
    }
}
