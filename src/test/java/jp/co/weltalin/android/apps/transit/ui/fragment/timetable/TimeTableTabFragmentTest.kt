package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.Context
import android.content.Intent
import android.os.Looper
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The timetable tab of the bottom menu: nearby stations first, and the realtime appeal on the first visit. */
@RunWith(RobolectricTestRunner::class)
class TimeTableTabFragmentTest {

    private fun openTimetableTab(): TimeTableTabFragment {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        transit.binding.radioGroupBinding.timeTable.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return transit.supportFragmentManager.findFragmentById(R.id.main_content) as TimeTableTabFragment
    }

    @Test
    fun timetableTabShowsTheNearbyPageWithTheRealtimeAppealOnce() {
        val tab = openTimetableTab()
        assertEquals(R.id.time_table, (tab.activity as Transit).naviManager.currentId)
        assertTrue(tab.childFragmentManager.fragments.any { it is TimeTableTopFragment && it.isResumed })
        assertTrue(tab.realtimeAppealDialog!!.dialog!!.isShowing)
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences(app.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean(app.getString(R.string.prefs_timetable_realtime_appeal_show), true))

        // The appeal is stored as shown, so the next visit to the tab opens without it.
        val again = openTimetableTab()
        assertFalse(again.realtimeAppealShown)
        assertNull(again.realtimeAppealDialog)
    }
}
