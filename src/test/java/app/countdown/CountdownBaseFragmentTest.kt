package app.countdown

import android.app.Application
import android.os.Bundle
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData
import jp.co.weltalin.android.apps.transit.util.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountdownBaseFragmentTest {

    /** A day's timetable from 4:00 to 3:50, a train every 10 minutes, after-midnight trains last. */
    private fun day() = Bundle().apply {
        for (i in 0 until 144) {
            val minutes = (240 + i * 10) % 1440
            putSerializable(i.toString(), TimeTableItemData().apply { hour = minutes / 60; minute = minutes % 60 })
        }
    }

    /** The first train not yet gone, counting 0:00 to 3:59 as the end of the service day. */
    private fun expectedIndex(now: Int): Int {
        val service = if (now < 4 * 3600) now + 86400 else now
        val index = (service - 4 * 3600 + 599) / 600
        return if (index >= 144) 0 else index
    }

    @Test
    fun nextDepartureIsTheFirstTrainNotYetGone() {
        val countdown = CountdownBaseFragment(RuntimeEnvironment.getApplication())
        val before = DateUtils.getSecondsOfDay()
        countdown.initialize(day())
        val after = DateUtils.getSecondsOfDay()
        assertTrue(countdown.currentIndex == expectedIndex(before) || countdown.currentIndex == expectedIndex(after))
        val train = countdown.currentTimetable!!
        assertEquals(countdown.currentIndex, ((train.hour * 60 + train.minute - 240 + 1440) % 1440) / 10)
        // A train whose clock time is before now (after midnight, or tomorrow's first) is counted a day on.
        assertEquals(after > train.hour * 3600 + train.minute * 60, countdown.overMidnight)
        assertEquals(minOf(10, 144 - countdown.currentIndex), countdown.panelCount)
    }

    @Test
    fun emptyDayHasNoTrainAndNoPanels() {
        val countdown = CountdownBaseFragment(RuntimeEnvironment.getApplication())
        countdown.initialize(Bundle())
        assertNull(countdown.currentTimetable)
        assertEquals(0, countdown.panelCount)
    }
}
