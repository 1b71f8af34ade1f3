package jp.co.weltalin.android.haas

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import jp.co.weltalin.android.haas.core.api.work.WORK_NAME_LAUNCH_SAVE_HAAS_LOCATION
import jp.co.weltalin.android.haas.core.api.work.WORK_NAME_LAUNCH_SAVE_POINT
import jp.co.weltalin.android.haas.usecase.SaveHaasLocationUseCase
import jp.co.weltalin.android.haas.usecase.SavePointUseCase

/**
 * Without background location, a save job runs when the app comes to the foreground instead of
 * periodically: while started, each start of the app's process enqueues the save once under its
 * launch work name.
 */
sealed class LaunchTrigger(
    context: Context,
    private val workName: String,
    private val workerClass: Class<out ListenableWorker>
) : DefaultLifecycleObserver {

    private val workManager = WorkManager.getInstance(context.applicationContext)

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onStart(owner: LifecycleOwner) {
        workManager.enqueueUniqueWork(
            workName,
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(workerClass).build()
        )
    }

    fun start() {
        // Lifecycle observers are added and removed on the main thread.
        mainHandler.post { ProcessLifecycleOwner.get().lifecycle.addObserver(this) }
    }

    fun stop() {
        mainHandler.post { ProcessLifecycleOwner.get().lifecycle.removeObserver(this) }
        workManager.cancelUniqueWork(workName)
    }

    class HaasLaunchTrigger private constructor(context: Context) :
        LaunchTrigger(context, WORK_NAME_LAUNCH_SAVE_HAAS_LOCATION, SaveHaasLocationUseCase::class.java) {
        companion object {
            @Volatile
            private var instance: HaasLaunchTrigger? = null

            fun getInstance(context: Context): HaasLaunchTrigger =
                instance ?: synchronized(this) { instance ?: HaasLaunchTrigger(context).also { instance = it } }
        }
    }

    class SVLaunchTrigger private constructor(context: Context) :
        LaunchTrigger(context, WORK_NAME_LAUNCH_SAVE_POINT, SavePointUseCase::class.java) {
        companion object {
            @Volatile
            private var instance: SVLaunchTrigger? = null

            fun getInstance(context: Context): SVLaunchTrigger =
                instance ?: synchronized(this) { instance ?: SVLaunchTrigger(context).also { instance = it } }
        }
    }
}
