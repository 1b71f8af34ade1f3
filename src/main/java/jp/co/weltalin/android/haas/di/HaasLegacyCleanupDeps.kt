/*
 * Supplies WorkManager and JobScheduler instances through reassignable factories that default to
 * the platform lookups.
 */
package jp.co.weltalin.android.haas.di

import android.app.job.JobScheduler
import android.content.Context
import androidx.work.WorkManager

/** 旧WorkManager / JobScheduler の無効化経路に注入する工場のシーム。 */
internal object HaasLegacyCleanupDeps {
    var workFactory: (Context) -> WorkManager = { WorkManager.getInstance(it) }
    /**
     * The safe cast yields null instead of throwing when the service is absent or of another type.
     */
    var jobFactory: (Context) -> JobScheduler? = { it.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler }
}
