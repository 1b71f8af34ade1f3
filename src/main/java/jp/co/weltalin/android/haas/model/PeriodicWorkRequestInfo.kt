package jp.co.weltalin.android.haas.model

import androidx.work.ListenableWorker
import jp.co.weltalin.android.haas.core.api.work.WORK_NAME_SAVE_HAAS_LOCATION
import jp.co.weltalin.android.haas.core.api.work.WORK_NAME_SAVE_POINT
import jp.co.weltalin.android.haas.core.api.work.WORK_NAME_SEND_HAAS_LOCATION
import jp.co.weltalin.android.haas.core.api.work.WORK_NAME_SEND_POINT
import jp.co.weltalin.android.haas.core.api.work.WORK_NAME_SET_SCHEDULE
import jp.co.weltalin.android.haas.usecase.SaveHaasLocationUseCase
import jp.co.weltalin.android.haas.usecase.SavePointUseCase
import jp.co.weltalin.android.haas.usecase.SendHaasLocationUseCase
import jp.co.weltalin.android.haas.usecase.SendPointUseCase
import jp.co.weltalin.android.haas.usecase.SetScheduleUseCase

/**
 * The SDK's periodic jobs: the unique name each is enqueued under, the worker that queues its
 * one-time chain, and its period in minutes (15 is WorkManager's shortest).
 */
enum class PeriodicWorkRequestInfo(
    val uniqueWorkName: String,
    val workerClass: Class<out ListenableWorker>,
    val repeatIntervalMinutes: Long
) {
    SAVE_POINT(WORK_NAME_SAVE_POINT, SavePointUseCase::class.java, 15),
    SAVE_HAAS_LOCATION(WORK_NAME_SAVE_HAAS_LOCATION, SaveHaasLocationUseCase::class.java, 15),
    SEND_POINT(WORK_NAME_SEND_POINT, SendPointUseCase::class.java, 60),
    SEND_HAAS_LOCATION(WORK_NAME_SEND_HAAS_LOCATION, SendHaasLocationUseCase::class.java, 60),
    SET_SCHEDULE(WORK_NAME_SET_SCHEDULE, SetScheduleUseCase::class.java, 24 * 60)
}
