package push

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.background.systemjob.SystemJobService
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.android.apps.transit.util.MelreNoSharedPrefUtil
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject
import jp.co.weltalin.cybevio.data.DataManager
import jp.co.weltalin.pushpf.PushManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Re-subscribing the operation-info topics: a resubscription that failed in the last run leaves its retry flag;
 * Transit's next start schedules the work, and the work (run as the job system runs it) subscribes the lines the
 * device keeps on and the daily notice's topic at the push platform (a local server, through the setting
 * push.server) as the user's whole subscription, then clears the flag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class ResubscribeMelriBexPushTest {

    @get:Rule
    val api = LocalApiServer()

    @get:Rule
    val push = LocalApiServer("push.server")

    /** Each request's form parameters that replaces the subscribed topics. */
    private val subscriptions = CopyOnWriteArrayList<Map<String, String>>()
    private var started: ActivityController<Transit>? = null
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // WorkManager keeps its instance in statics, which outlive each test's application.
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        StartProgram.installProviders(context)
        push.serve("/push/v1/usersTopicid/auth/") { 200 to """{"ResultSet":{"@totalResultsAvailable":0}}""" }
        push.serve("/push/v1/subUpdateTopics/auth/") { exchange ->
            val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&")
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            subscriptions.add(form)
            200 to "{}"
        }
        // A logged-in user, and the device token that FCM handed to the push platform.
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        DataManager.getInstance().saveUserInfo(context, UserInfoObject("ALICE"))
        context.getSharedPreferences("pushpf_registration", Context.MODE_PRIVATE).edit()
            .putString("consumeruri", "fcm-token-1").commit()
    }

    @After
    fun tearDown() {
        started?.pause()?.stop()?.destroy()
        // The push platform's manager and the registration latch are process-wide.
        PushManager.INSTANCE.pushConfig = null
        PushManager.INSTANCE.context = null
        PushManager.INSTANCE.pushClient = null
        PushManager.INSTANCE.registrar = null
        PushRegistrationBase.registrationLatch = null
    }

    /** The jobs WorkManager gave the job system (in a namespace of its own, which its scheduler holds). */
    private fun jobs(): List<JobInfo> = ReflectionHelpers.getField<JobScheduler>(
        WorkManagerImpl.getInstance(context).schedulers.filterIsInstance<SystemJobScheduler>().single(), "mJobScheduler"
    ).allPendingJobs

    private fun work(): WorkInfo =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("resubscribe_melribex_push").get(10, TimeUnit.SECONDS).single()

    @Test
    fun theNextStartRetriesTheResubscriptionOfTheLinesOnAndTheDailyNotice() {
        SsoDatabaseCleaner(context).putAll(mapOf("melribex_01020001" to true, "melribex_01010001" to false))
        MelreNoSharedPrefUtil(context.getSharedPreferences(context.getString(R.string.pref_name_daily_push_going), Context.MODE_PRIVATE), "ALICE")
            .save("daily_melribex_0700_3", true, true)
        // The flag as the work leaves it after its last failed attempt.
        context.getSharedPreferences("YTransit", Context.MODE_PRIVATE).edit().putBoolean("retry_resubscribe_melribex_push", true).commit()

        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val id = work().id.toString()
        val job = jobs()
            .single { it.extras.getString("EXTRA_WORK_SPEC_ID") == id }
        Robolectric.buildService(SystemJobService::class.java).create().get()
            .onStartJob(JobParameters(null, "androidx.work.systemjobscheduler", job.id, job.extras, Bundle(), null, 0, false, false, false, null, null, null))
        val end = System.currentTimeMillis() + 10_000
        while (!work().state.isFinished && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(WorkInfo.State.SUCCEEDED, work().state)
        val replaced = subscriptions.single()
        assertEquals(listOf("%", "1"), listOf(replaced["old_topic_id"], replaced["subflag"]))
        assertEquals(setOf("daily_melribex_0700_3", "melribex_01020001"), replaced["topic_id"]!!.split(",").toSet())
        assertFalse(context.getSharedPreferences("YTransit", Context.MODE_PRIVATE).getBoolean("retry_resubscribe_melribex_push", false))
    }
}
