package jp.co.weltalin.android.haas

import android.content.Context
import jp.co.weltalin.android.haas.core.api.work.LEGACY_JOB_ID_SAVE_HAAS_LOCATION
import jp.co.weltalin.android.haas.core.api.work.LEGACY_JOB_ID_SAVE_POINT
import jp.co.weltalin.android.haas.core.api.work.LEGACY_JOB_ID_SAVE_SV_LOCATION
import jp.co.weltalin.android.haas.core.api.work.LEGACY_JOB_ID_SEND_LAST_LOCATION
import jp.co.weltalin.android.haas.core.api.work.LEGACY_JOB_ID_SEND_LOCATION
import jp.co.weltalin.android.haas.core.api.work.LEGACY_JOB_ID_SEND_POINT
import jp.co.weltalin.android.haas.core.api.work.LEGACY_JOB_ID_SENSOR_EVENT_JOB
import jp.co.weltalin.android.haas.core.api.work.LEGACY_JOB_ID_SET_SCHEDULE
import jp.co.weltalin.android.haas.core.api.work.LEGACY_JOB_ID_USER_BASIC_INFO
import jp.co.weltalin.android.haas.core.api.work.LEGACY_WORK_NAME_LAUNCH_SAVE_SV_LOCATION
import jp.co.weltalin.android.haas.core.api.work.LEGACY_WORK_NAME_SAVE_SV_LOCATION
import jp.co.weltalin.android.haas.core.api.work.LEGACY_WORK_NAME_SENSOR_EVENT
import jp.co.weltalin.android.haas.core.api.work.LEGACY_WORK_NAME_SEND_LOCATION
import jp.co.weltalin.android.haas.di.HaasLegacyCleanupDeps
import jp.co.weltalin.android.silop.util.SdkLog

/**
 * Cancels the jobs that earlier SDK versions left behind: their JobScheduler jobs (LEGACY_JOB_ID_*)
 * and their WorkManager work (LEGACY_WORK_NAME_*), which the current jobs replace.
 */
internal class HaasLegacyCleanup(context: Context) {

    private val context: Context = context.applicationContext

    fun execute() {
        SdkLog.debug(TAG, "execute")
        val workManager = HaasLegacyCleanupDeps.workFactory(context)
        LEGACY_WORK_NAMES.forEach { workManager.cancelUniqueWork(it) }
        val jobScheduler = HaasLegacyCleanupDeps.jobFactory(context) ?: return
        LEGACY_JOB_IDS.forEach { jobScheduler.cancel(it) }
    }

    companion object {
        private const val TAG = "HaasLegacyCleanup"

        private val LEGACY_WORK_NAMES = listOf(
            LEGACY_WORK_NAME_SAVE_SV_LOCATION,
            LEGACY_WORK_NAME_SEND_LOCATION,
            LEGACY_WORK_NAME_LAUNCH_SAVE_SV_LOCATION,
            LEGACY_WORK_NAME_SENSOR_EVENT
        )

        private val LEGACY_JOB_IDS = listOf(
            LEGACY_JOB_ID_SAVE_POINT,
            LEGACY_JOB_ID_SAVE_HAAS_LOCATION,
            LEGACY_JOB_ID_SEND_POINT,
            LEGACY_JOB_ID_SEND_LOCATION,
            LEGACY_JOB_ID_SENSOR_EVENT_JOB,
            LEGACY_JOB_ID_USER_BASIC_INFO,
            LEGACY_JOB_ID_SEND_LAST_LOCATION,
            LEGACY_JOB_ID_SAVE_SV_LOCATION,
            LEGACY_JOB_ID_SET_SCHEDULE
        )
    }
}
