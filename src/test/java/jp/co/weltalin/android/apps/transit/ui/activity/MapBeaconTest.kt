package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import androidx.core.app.JobIntentService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.mapboxsdk.styleviewbeacon.internal.BrokerJob
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The map beacon: once a walking map has its style while the app is in the foreground, the map schedules the
 * style-view beacon job (BrokerJob), which posts the event to the broker server (a local server here). The app's
 * foreground is the process lifecycle that the manifest's startup provider starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class MapBeaconTest {

    @get:Rule
    val api = LocalApiServer()
    private var transit: ActivityController<Transit>? = null
    private var started: ActivityController<WalkRouteActivity>? = null

    @After
    fun closeScreens() {
        started?.pause()?.stop()?.destroy()
        transit?.pause()?.stop()?.destroy()
    }

    private fun station(name: String, lat: String, lon: String) = StationData().apply {
        setName(name)
        this.lat = lat
        this.lon = lon
    }

    @Test
    fun theWalkingMapSchedulesTheBeaconJob() {
        api.serve("/v2/totalnavi/detail/walk") { 200 to """{"route":[{"time":6,"distance":420}]}""" }
        val app = RuntimeEnvironment.getApplication()
        // The startup initializers (the process lifecycle among them) run once per process; this test's start
        // runs them afresh, on a process with no activity started yet.
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        val process = ProcessLifecycleOwner.get()
        ReflectionHelpers.setField(process, "startedCounter", 0)
        ReflectionHelpers.setField(process, "resumedCounter", 0)
        ReflectionHelpers.setField(process, "pauseSent", true)
        ReflectionHelpers.setField(process, "stopSent", true)
        ReflectionHelpers.getStaticField<HashMap<*, *>>(JobIntentService::class.java, "sClassWorkEnqueuer").clear()
        StartProgram.installProviders(app)
        // The app is in the foreground (Transit shows) when its walking route screen opens.
        transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        val intent = Intent(app, WalkRouteActivity::class.java)
            .putExtra(app.getString(R.string.key_start), station("Harbor", "35.4437", "139.6380"))
            .putExtra(app.getString(R.string.key_goal), station("Hill Park", "35.4400", "139.6500"))

        started = Robolectric.buildActivity(WalkRouteActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs
        val beacon = jobs.single { it.service.className == BrokerJob::class.java.name }
        assertEquals(518340, beacon.id)
    }

    @Test
    fun theBeaconJobPostsTheEventToTheBrokerServer() {
        val posts = CopyOnWriteArrayList<String>()
        api.serve("/dsb/") { exchange ->
            posts.add(exchange.requestMethod + " " + exchange.requestBody.readBytes().decodeToString())
            200 to ""
        }
        val app = RuntimeEnvironment.getApplication()
        val job = Robolectric.buildService(BrokerJob::class.java).create().get()

        // The work the map's scheduler hands the job.
        job.onHandleWork(
            Intent(app, BrokerJob::class.java)
                .putExtra("url", System.getProperty("transit.api.server") + "dsb/")
                .putExtra("appname", app.packageName)
                .putExtra("type", "prod")
                .putExtra("timestamp", 1_700_000_000_000L)
        )

        assertEquals(1, posts.size)
        assertEquals("POST", posts[0].substringBefore(' '))
        val data = JSONObject(posts[0].substringAfter(' ')).getJSONArray("").getJSONObject(0).getJSONObject("data")
        assertEquals(app.packageName, data.getString("appname"))
        assertEquals("prod", data.getString("type"))
        assertEquals(1_700_000_000_000L, data.getLong("event_timestamp"))
    }
}
