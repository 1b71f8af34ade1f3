package jp.co.weltalin.android.haas

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.core.app.JobIntentService
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.haas.core.api.work.WORK_NAME_LAUNCH_SAVE_HAAS_LOCATION
import jp.co.weltalin.android.haas.domain.HaasSelector
import jp.co.weltalin.android.haas.domain.SetScheduleUseCase
import jp.co.weltalin.android.haas.domain.SetScheduleUseCaseParameter
import jp.co.weltalin.android.haas.domain.StoreVisitSelector
import jp.co.weltalin.android.haas.usecase.SaveHaasLocationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/**
 * Recording locations with location allowed only while the app is in use: the SDK's schedule job starts the
 * location launch trigger, and while the app is in the foreground (Transit shows) the trigger queues the location
 * save job (SaveHaasLocationUseCase) under its launch work name.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LaunchTriggerTest {

    private var transit: ActivityController<Transit>? = null

    @After
    fun closeTransit() {
        transit?.pause()?.stop()?.destroy()
    }

    @Test
    fun theAppsForegroundQueuesTheLocationSave() {
        // The process lifecycle, WorkManager and the trigger outlive each test's application: this test's start
        // builds them afresh, on a process with no activity started yet.
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        val process = ProcessLifecycleOwner.get()
        ReflectionHelpers.setField(process, "registry", LifecycleRegistry(process))
        ReflectionHelpers.setField(process, "startedCounter", 0)
        ReflectionHelpers.setField(process, "resumedCounter", 0)
        ReflectionHelpers.setField(process, "pauseSent", true)
        ReflectionHelpers.setField(process, "stopSent", true)
        ReflectionHelpers.getStaticField<HashMap<*, *>>(JobIntentService::class.java, "sClassWorkEnqueuer").clear()
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        ReflectionHelpers.setStaticField(LaunchTrigger.HaasLaunchTrigger::class.java, "instance", null)
        val app = RuntimeEnvironment.getApplication()
        // The user allowed location while the app is in use only: the save runs at the app's foreground.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        StartProgram.installProviders(app)

        transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()

        // The app start's schedule call (on the scheduler's scope) ends first; then what the schedule job
        // (SetScheduleWorker) runs: with location in use only, the trigger starts.
        runBlocking {
            val scope = ReflectionHelpers.getStaticField<CoroutineScope>(HaasJobScheduler::class.java, "scope")
            scope.coroutineContext.job.children.forEach { it.join() }
            SetScheduleUseCase(app).execute(SetScheduleUseCaseParameter(StoreVisitSelector(), HaasSelector()))
        }

        // The trigger joins the process lifecycle on the main thread; the app is in the foreground.
        val workManager = WorkManager.getInstance(app)
        fun work(name: String): List<WorkInfo> =
            workManager.getWorkInfosForUniqueWork(name).get(10, TimeUnit.SECONDS)
        val deadline = System.currentTimeMillis() + 20_000
        while (work(WORK_NAME_LAUNCH_SAVE_HAAS_LOCATION).isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val launch = work(WORK_NAME_LAUNCH_SAVE_HAAS_LOCATION)
        assertEquals(1, launch.size)
        assertTrue(launch[0].tags.contains(SaveHaasLocationUseCase::class.java.name))
    }
}
