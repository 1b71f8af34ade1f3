package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.model.TrainListHolder
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The departure-adjust screen (the route detail's opener is not in the tree; the test hands it the extras it reads):
 * it lists the trains around the current one, and a tapped train goes back to the caller as JSON with the
 * pass-through strings.
 */
@RunWith(RobolectricTestRunner::class)
class DiaAdjustActivityTest {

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
}
