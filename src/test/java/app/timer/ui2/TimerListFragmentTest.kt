package app.timer.ui2

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.db.StationRepository
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The timer tab of the bottom menu: a countdown to the next trains of the registered home station. */
@RunWith(RobolectricTestRunner::class)
class TimerListFragmentTest {

    /** A day from 4:00 to 3:50, a train every 10 minutes. */
    private fun day() = Bundle().apply {
        for (i in 0 until 144) {
            val minutes = (240 + i * 10) % 1440
            putSerializable(i.toString(), TimeTableItemData().apply { hour = minutes / 60; minute = minutes % 60 })
        }
    }

    private fun saveHomeStation(timetable: Bundle) {
        val station = StationData()
        station.name = "Station A"
        station.railname = "Line A"
        station.dirname = "North"
        station.isSetting = true
        station.timetable = timetable
        StationRepository(RuntimeEnvironment.getApplication()).saveStation(station, 1)
    }

    private fun openTimerTab(): TimerListFragment {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        transit.binding.radioGroupBinding.timer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return transit.supportFragmentManager.findFragmentById(R.id.main_content) as TimerListFragment
    }

    @Test
    fun timerTabCountsDownToTheHomeStationsNextTrains() {
        // Weekday (1), Saturday (2) and holiday (4) timetables.
        saveHomeStation(Bundle().apply { putBundle("1", day()); putBundle("2", day()); putBundle("4", day()) })
        val timer = openTimerTab()

        assertEquals("Station A", timer.binding.stationNameText.text.toString())
        assertEquals("Line A", timer.binding.railNameText.text.toString())
        val panels = timer.timetableView!!.panelCount
        assertTrue(panels in 1..10)
        assertEquals(panels, timer.binding.listContainer.childCount)
        // The first panel is the next train.
        val next = timer.timetableView!!.currentTimetable!!
        val first = timer.binding.listContainer.getChildAt(0)
        assertEquals(String.format("%02d:%02d", next.hour, next.minute) + timer.getString(R.string.label_start),
            first.findViewById<TextView>(R.id.list_countdown_panel_departure_time).text.toString())
    }

    @Test
    fun withoutTodaysTimetableTheTabAsksForAnUpdate() {
        saveHomeStation(Bundle())
        openTimerTab()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("データを更新してください", dialog.findViewById<TextView>(R.id.message)!!.text.toString())
    }

    @Test
    fun withoutAStationTheTabShowsNoCountdown() {
        val timer = openTimerTab()

        assertEquals(null, timer.timetableView)
        assertEquals(0, timer.binding.listContainer.childCount)
    }
}
