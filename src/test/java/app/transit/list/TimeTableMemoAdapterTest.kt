package app.transit.list

import android.content.ContentValues
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData.Location
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The timetable memo list: each memo saved on the device shows as a row of TimeTableMemoAdapter. */
@RunWith(RobolectricTestRunner::class)
class TimeTableMemoAdapterTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startProgram() {
        StartProgram.installProviders(context)
    }

    /** Saves one train timetable memo (for [date], else for today) and shows the saved list, as read before the first sync. */
    private fun showStoredMemo(date: String? = null,
            update: ((TimeTableData) -> TimetableTopBaseViewModel.TimetableUpdateData)? = null): TimeTableMemoAdapter.ViewHolder {
        val data = TimeTableData().apply {
            name = "Shibuya"; railName = "Yamanote"; direction = "Shinagawa"; traffic = 1; this.date = date
        }
        val record = DbHelper.TimetableRecord(data, arrayListOf())
        DbHelper(context).writableDatabase.use {
            it.insert("timetable", null, ContentValues().apply { put("result", Gson().toJson(record).toByteArray(Charsets.UTF_8)) })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = TimeTableMemoAdapter(activity, false, false, DbHelper(context).allBundle)
        if (update != null) {
            adapter.itemMap[0] = update(data)
        }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(0) as TimeTableMemoAdapter.ViewHolder
    }

    @Test
    fun storedMemoShowsItsStationAndLine() {
        val binding = showStoredMemo().binding
        assertNotNull("the row layout has no binding", binding)
        assertEquals("Shibuya", binding!!.typeText.text.toString())
        assertEquals("For Yamanote  Shinagawa", binding.routeText.text.toString())
        // a train memo shows the plain track label
        assertEquals(" track dep.", binding.kindText.text.toString())
    }

    @Test
    fun nextDepartureFillsTheTimeColumns() {
        val binding = showStoredMemo { data ->
            TimetableTopBaseViewModel.TimetableUpdateData(data).apply {
                dataStatus = TimetableTopBaseViewModel.DataStatus.Updated
                nextTimeData = TimetableTopBaseViewModel.TimetableTimeData(8, TimeTableData.TimeData().apply {
                    minute = 5; trainName = "Rapid"; trackNum = "3"
                })
            }
        }.binding!!
        assertEquals("Departs 8:05", binding.nameText.text.toString())
        assertEquals(View.VISIBLE, binding.nameText.visibility)
        assertEquals("Rapid", binding.distanceText.text.toString())
        assertEquals("3", binding.lineText.text.toString())
        assertEquals(View.VISIBLE, (binding.lineText.parent as View).visibility)
        // no destination info: the destination text is removed
        assertEquals(View.GONE, binding.timeText.visibility)
    }

    /** A memo for tomorrow whose next departure has a train running to it shows that departure's time. */
    @Test
    fun aMemoForTomorrowWithARunningTrainShowsItsDepartureTime() {
        val tomorrow = SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DATE, 1) }.time)
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY] + 1
        val stops = listOf("A", "B", "C").map { Location.StopTimeUpdate(it, 0, false) }
        val binding = showStoredMemo(tomorrow) { data ->
            TimetableTopBaseViewModel.TimetableUpdateData(data.apply { code = "C" }).apply {
                dataStatus = TimetableTopBaseViewModel.DataStatus.Updated
                val next = TimetableTopBaseViewModel.TimetableTimeData(hour, TimeTableData.TimeData().apply { minute = 5 })
                nextTimeData = next
                locationEntitiesMap[next] = TimetableTopBaseViewModel.LocationEntities.TrainEntities(Location.Entities(
                    "t1", LocationTrainData.TripStatus.Running.status, "c1", null, "A",
                    Location.Vehicle("A", 1), Location.TripUpdate(null, 0, stops)))
            }
        }.binding!!
        assertEquals("Departs ${hour % 24}:05", binding.nameText.text.toString())
    }

    @Test
    fun loadErrorLeavesOnlyTheMessage() {
        val binding = showStoredMemo { data ->
            TimetableTopBaseViewModel.TimetableUpdateData(data).apply {
                dataStatus = TimetableTopBaseViewModel.DataStatus.Error
            }
        }.binding!!
        assertEquals(context.getString(jp.co.weltalin.android.apps.transit.R.string.timetable_memo_load_error),
            binding.distanceText.text.toString())
        assertEquals(View.INVISIBLE, binding.nameText.visibility)
        assertEquals(View.GONE, (binding.lineText.parent as View).visibility)
    }
}
