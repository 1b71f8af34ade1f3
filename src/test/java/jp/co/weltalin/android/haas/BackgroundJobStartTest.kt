package jp.co.weltalin.android.haas

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import java.util.Properties
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.customlog.CustomLogManager
import jp.co.weltalin.android.customlog.CustomLogSender2
import jp.co.weltalin.android.customlog.CustomLogger
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.util.BackgroundJobScheduler
import jp.co.weltalin.android.haas.core.api.work.LEGACY_JOB_ID_SEND_POINT
import jp.co.weltalin.android.haas.core.api.work.LEGACY_WORK_NAME_SEND_LOCATION
import jp.co.weltalin.android.haas.core.api.work.WORK_NAME_USER_BASIC_INFO
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo
import jp.co.weltalin.android.haas.worker.UserBasicInfoWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import logserver.LogUploadServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/**
 * The app's start schedules the location and store-visit SDK's background work: its options are
 * stored and its daily schedule setup is enqueued in WorkManager; the daily status work runs from
 * that schedule and sends its log.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobStartTest {

    private val setSchedule = PeriodicWorkRequestInfo.SET_SCHEDULE.uniqueWorkName

    private fun workOf(context: Context, name: String): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get(10, TimeUnit.SECONDS)

    /** The start's schedule call runs off the main thread; waits until its work is enqueued. */
    private fun awaitWork(context: Context, name: String): List<WorkInfo> {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            val infos = workOf(context, name).filter { !it.state.isFinished }
            if (infos.isNotEmpty()) return infos
            Thread.sleep(100)
        }
        return emptyList()
    }

    private var server: LogUploadServer? = null
    private var inAppProcess: TransitApplication? = null

    /** The custom logger starts once per process; a test that starts its own resets it. */
    @After
    fun stopLogServer() {
        server?.let {
            it.stop()
            ReflectionHelpers.setStaticField(CustomLogger::class.java, "customLogPrivate", null)
            CustomLogManager.instance = null
            CustomLogSender2.instance = null
        }
        // The sandbox's other tests keep Robolectric's process as it was (no work runs in it).
        inAppProcess?.let {
            workManagerOf(it).applicationContext.applicationInfo.processName = null
            greedySchedulers(it).forEach { greedy -> ReflectionHelpers.setField(greedy, "mInDefaultProcess", false) }
        }
    }

    private fun workManagerOf(context: Context) = WorkManager.getInstance(context) as WorkManagerImpl

    private fun greedySchedulers(context: Context) = workManagerOf(context).schedulers.filterIsInstance<GreedyScheduler>()

    /**
     * A device names the app's process after its package. Robolectric leaves ApplicationInfo.processName out, so
     * WorkManager's in-process scheduler takes the app for a secondary process and runs none of its work (its
     * JobScheduler jobs never come due under Robolectric either). This gives the process its name (on the context
     * that WorkManager, kept by the sandbox from its first start, holds); the scheduler looks again at its next
     * schedule call.
     */
    private fun runWorkInTheAppsProcess(application: TransitApplication) {
        inAppProcess = application
        workManagerOf(application).applicationContext.applicationInfo.processName = application.packageName
        greedySchedulers(application).forEach { ReflectionHelpers.setField(it, "mInDefaultProcess", null) }
    }

    /** Points the custom logger at a log server stand-in, on Wi-Fi, as the app's start does with its settings. */
    private fun logTo(application: TransitApplication): LogUploadServer {
        val logServer = LogUploadServer(0).also { server = it }
        logServer.start()
        val wifi = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        )
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(application.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifi)
        ReflectionHelpers.setStaticField(CustomLogger::class.java, "customLogPrivate", null)
        CustomLogManager.instance = null
        CustomLogSender2.instance = null
        val config = Properties().apply {
            put(CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION, logServer.hostAndPort())
            put(CustomLogger.CONFIG_KEY_SECURE_TRANSPORT, "0")
            put(CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS, "0")
        }
        assertTrue(CustomLogger.getInstance().start(application, config))
        val deadline = System.currentTimeMillis() + 30_000
        while (CustomLogManager.getInstance().eventBuffer == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        return logServer
    }

    /** Flushes the custom logger until the daily status log reached the log server. */
    private fun awaitDailyStatus(logServer: LogUploadServer): String? {
        val deadline = System.currentTimeMillis() + 30_000
        var sent: String? = null
        while (sent == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            // WorkManager starts a worker on the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            CustomLogger.getInstance().flush()
            sent = logServer.received.firstOrNull { it.contains("haas_daily_status_android") }
        }
        return sent
    }

    private fun startApp(): TransitApplication {
        val application = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(application)
        assertTrue(application is TransitApplication)
        // The start's schedule call runs on the scheduler's scope; it ends before the test looks (WorkManager may
        // still hold an earlier test's work under the same names).
        runBlocking {
            val scope = ReflectionHelpers.getStaticField<CoroutineScope>(HaasJobScheduler::class.java, "scope")
            scope.coroutineContext.job.children.forEach { it.join() }
        }
        return application as TransitApplication
    }

    @Test
    fun appStartSchedulesTheSdkWork() {
        val application = startApp()

        val work = awaitWork(application, setSchedule)
        assertEquals(1, work.size)
        val prefs = SdkPreferences(application)
        assertEquals("transit", prefs.serviceKey)
        assertEquals(1, prefs.isHaasEnabled)
        assertEquals(1, prefs.isStoreVisitEnabled)
    }

    @Test
    fun sameOptionsKeepTheScheduleAndALoginChangeRebuildsIt() {
        val application = startApp()
        val first = awaitWork(application, setSchedule).single().id
        val options = HaasJobScheduler.LaunchOptions().also {
            it.storeVisitEnabled = 1
            it.haasEnabled = 1
            it.serviceKey = "transit"
        }
        val scheduler = HaasJobScheduler.getInstance(application)

        runBlocking { scheduler.schedule(options, false).join() }
        assertEquals(first, awaitWork(application, setSchedule).single().id)

        runBlocking { scheduler.schedule(options, true).join() }
        assertNotEquals(first, awaitWork(application, setSchedule).single().id)
    }

    @Test
    fun scheduleCancelsEarlierVersionsJobsAndKeepsTheDailyStatus() {
        val application = startApp()
        val daily = awaitWork(application, WORK_NAME_USER_BASIC_INFO).single().id
        // Jobs an earlier version left: a work under an old name and a JobScheduler job.
        WorkManager.getInstance(application).enqueueUniqueWork(
            LEGACY_WORK_NAME_SEND_LOCATION,
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(UserBasicInfoWorker::class.java).setInitialDelay(1, TimeUnit.DAYS).build()
        ).result.get(10, TimeUnit.SECONDS)
        val jobScheduler = application.getSystemService(JobScheduler::class.java)
        jobScheduler.schedule(
            JobInfo.Builder(LEGACY_JOB_ID_SEND_POINT, ComponentName(application, "legacy.SendPointJobService"))
                .setMinimumLatency(TimeUnit.DAYS.toMillis(1))
                .build()
        )
        val options = HaasJobScheduler.LaunchOptions().also {
            it.storeVisitEnabled = 1
            it.haasEnabled = 1
            it.serviceKey = "transit"
        }

        runBlocking { HaasJobScheduler.getInstance(application).schedule(options, false).join() }

        assertTrue(workOf(application, LEGACY_WORK_NAME_SEND_LOCATION).all { it.state == WorkInfo.State.CANCELLED })
        assertNull(jobScheduler.getPendingJob(LEGACY_JOB_ID_SEND_POINT))
        assertEquals(daily, awaitWork(application, WORK_NAME_USER_BASIC_INFO).single().id)
    }

    @Test
    fun theDailyStatusWorkRunsFromTheAppsScheduleAndSendsItsLog() {
        val application = startApp()
        val daily = awaitWork(application, WORK_NAME_USER_BASIC_INFO).single()
        val logServer = logTo(application)
        runWorkInTheAppsProcess(application)

        // The app's schedule call (as on a login change) hands the work that is due to WorkManager's schedulers.
        BackgroundJobScheduler.schedule(application, true)

        val sent = awaitDailyStatus(logServer)
        assertTrue(logServer.received.toString(), sent != null)
        // Location is not granted to the app here: the status says so.
        assertTrue(sent, sent!!.contains("\"fine_loc\":\"0\""))
        // The periodic work ran once and waits for its next day.
        val deadline = System.currentTimeMillis() + 10_000
        var next = daily.nextScheduleTimeMillis
        while (next < System.currentTimeMillis() + TimeUnit.HOURS.toMillis(12) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            next = workOf(application, WORK_NAME_USER_BASIC_INFO).single().nextScheduleTimeMillis
        }
        assertTrue(next > System.currentTimeMillis() + TimeUnit.HOURS.toMillis(12))
    }
}
