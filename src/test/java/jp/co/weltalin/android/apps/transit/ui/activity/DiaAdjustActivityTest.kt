package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import app.model.TrainListHolder
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The departure-adjust screen (the route detail's opener is not in the tree; the test hands it the extras it reads):
 * it lists the trains around the current one, and a tapped train goes back to the caller as JSON with the
 * pass-through strings; while the trains' positions load, a loading bar shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class DiaAdjustActivityTest {

    @get:Rule
    val api = LocalApiServer()
    private var started: ActivityController<DiaAdjustActivity>? = null

    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
    }

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun train(id: String, departure: String, current: Boolean) = """{"id":"$id","name":"Express $id","trainNo":"$id",
        "departureTime":"$departure","current":$current,"availAssignInstruction":0,"requiredMinute":30,"changeCount":0,
        "lastDestinationTime":"1030","departureTrackNumber":"2","isFirstStation":false,"preCautionalComment":"","numOfCar":"8"}"""

    @Test
    fun aTappedTrainGoesBackToTheCaller() {
        StartProgram.installProviders(context)
        val trains = """{"result":[${train("t1", "0900", false)},${train("t2", "0915", true)},${train("t3", "0930", false)}]}"""
        val intent = Intent(context, DiaAdjustActivity::class.java)
            .putExtra(context.getString(R.string.key_time_table_data), trains)
            .putExtra(context.getString(R.string.key_traffic), 1)
            .putExtra(context.getString(R.string.key_station_id), "st-1")
            .putExtra("serialize_data", "Harbor")
        val screen = Robolectric.buildActivity(DiaAdjustActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.mBinding.timetableList
        assertEquals(3, list.adapter.count)

        list.adapter.getView(2, null, list).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val picked = Gson().fromJson(shadowOf(screen).resultIntent.getStringExtra(context.getString(R.string.key_request_specify_search_event)),
            TrainListHolder::class.java)
        assertEquals("t3", picked.result.id)
        // One train after the current one.
        assertEquals(1, picked.pageSize)
        assertEquals("Harbor", picked.stationName)
    }

    @Test
    fun theLoadingBarShowsWhileTheTrainsPositionsLoad() {
        StartProgram.installProviders(context)
        val answer = CountDownLatch(1)
        api.serve("/v1/location/train/trip") {
            answer.await(10, TimeUnit.SECONDS)
            200 to """{"location":{"header":{"updateFrequencySec":30},"entities":[]}}"""
        }
        val running = train("t1", "0900", true).replace("\"numOfCar\"", "\"realTime\":{\"trainDiaId\":[\"d1\"]},\"numOfCar\"")
        val intent = Intent(context, DiaAdjustActivity::class.java)
            .putExtra(context.getString(R.string.key_time_table_data), """{"result":[$running]}""")
            .putExtra(context.getString(R.string.key_is_real_time), true)
            .putExtra(context.getString(R.string.key_station_id), "st-1")
        started = Robolectric.buildActivity(DiaAdjustActivity::class.java, intent).setup()
        val bar = started!!.get().mBinding.loadingView.binding.loadingContainer

        idleUntil { bar.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, bar.visibility)
        answer.countDown()
        idleUntil { bar.visibility == View.GONE }
        assertEquals(View.GONE, bar.visibility)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
