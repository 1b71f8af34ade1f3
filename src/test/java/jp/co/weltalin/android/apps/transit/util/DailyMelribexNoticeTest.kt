package jp.co.weltalin.android.apps.transit.util

import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.background.systemjob.SystemJobService
import app.push.service.PushMessagingService
import com.google.firebase.messaging.RemoteMessage
import apiserver.TransitApiServer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject
import jp.co.weltalin.cybevio.data.DataManager
import jp.co.weltalin.pushpf.PushConfig
import jp.co.weltalin.pushpf.PushManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/**
 * The daily operation-info notice: a message of the daily notice's topic, handed to the app's
 * FirebaseMessagingService, starts the notice's work; the work (run as the job system runs it) reads the status of
 * the user's registered lines from the operation-info API (the back end's stand-in) and shows them in one notification
 * that opens Transit's operation-info tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class DailyMelribexNoticeTest {

    @get:Rule
    val api = LocalApiServer()

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // WorkManager keeps its instance in statics, which outlive each test's application. It is made for this one at
        // once, under WorkManager's own lock: a thread an earlier test left may still ask for it, with its own app.
        synchronized(ReflectionHelpers.getStaticField<Any>(WorkManagerImpl::class.java, "sLock")) {
            ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
            ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
            WorkManager.getInstance(context)
        }
        StartProgram.installProviders(context)
        TransitApiServer(api.server)
        // A logged-in user with one registered line, on a device registered at the push platform.
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        DataManager.getInstance().saveUserInfo(context, UserInfoObject("ALICE"))
        context.getSharedPreferences("registration_info", Context.MODE_PRIVATE).edit()
            .putString("rail", """[{"Name":"Express Line","Property":{"Detail":{"RailCode":"105","RailRangeCode":"1"}}}]""").commit()
        context.getSharedPreferences("pushpf_registration", Context.MODE_PRIVATE).edit()
            .putString("consumeruri", "fcm-token-1").commit()
        PushManager.INSTANCE.initialize(context, PushConfig().apply { authType = PushConfig.AuthType.OTHER_AUTH })
    }

    @After
    fun tearDown() {
        // PushManager is a process-wide singleton.
        PushManager.INSTANCE.pushConfig = null
        PushManager.INSTANCE.context = null
        PushManager.INSTANCE.pushClient = null
        PushManager.INSTANCE.registrar = null
    }

    /** The jobs WorkManager gave the job system (in a namespace of its own, which its scheduler holds). */
    private fun jobs(): List<JobInfo> = ReflectionHelpers.getField<JobScheduler>(
        WorkManagerImpl.getInstance(context).schedulers.filterIsInstance<SystemJobScheduler>().single(), "mJobScheduler"
    ).allPendingJobs

    private fun work(): WorkInfo = WorkManager.getInstance(context)
        .getWorkInfosByTag(DailyMelriBexPushNotificationWorker::class.java.name).get(10, TimeUnit.SECONDS).single()

    @Test
    fun theDailyMessageShowsTheRegisteredLinesStatusInOneNotice() {
        Robolectric.buildService(PushMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("fcm-token-1@fcm.googleapis.com").addData("topic", "daily_melribex_0700_3").build())
        shadowOf(Looper.getMainLooper()).idle()
        val id = work().id.toString()
        // The job system starts the work, unless it already runs in the app's process.
        jobs()
            .singleOrNull { it.extras.getString("EXTRA_WORK_SPEC_ID") == id }?.let { job ->
                Robolectric.buildService(SystemJobService::class.java).create().get()
                    .onStartJob(JobParameters(null, "androidx.work.systemjobscheduler", job.id, job.extras, Bundle(), null, 0, false, false, false, null, null, null))
            }
        val end = System.currentTimeMillis() + 10_000
        while (!work().state.isFinished && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(WorkInfo.State.SUCCEEDED, work().state)
        val notice = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(17)
        assertEquals(context.getString(R.string.daily_melribex_title_has_melribex, "1"),
            notice.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        val text = notice.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString()
        assertTrue(text, text.contains("Express Line"))
        assertFalse(text, text.contains("Chuo Line"))
        assertEquals(20, shadowOf(notice.contentIntent).savedIntent.getIntExtra("key_fragment_id", -1))
    }
}
