package jp.co.weltalin.android.apps.transit.ui.view

import android.content.Context
import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A bus's real-time row, as the timetable list (TimeTableListView.bindBusStatus) fills it from the bus location API. */
@RunWith(RobolectricTestRunner::class)
class RealTimeBusViewTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StartProgram.installProviders(context)
    }

    /** A bus of [status] whose whole trip runs [tripDelay] min late and [stopDelay] min late at stop "S1". */
    private fun bus(status: String, tripDelay: Int, stopDelay: Int?) = LocationBusData.Location.Entities("t1", status, tripDelay, null,
        LocationBusData.Location.TripUpdate(listOf(LocationBusData.Location.StopTimeUpdate("S1", stopDelay))))

    @Test
    fun anApproachingBusShowsItsStatusAndItsDelayAtTheStop() {
        val view = RealTimeBusView(context)
        view.showLocation(bus("1", 2, 5), "S1")
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(context.getString(R.string.realtime_bus_approaching_text), view.mBinding.titleText.text.toString())
        assertEquals(context.getString(R.string.realtime_train_delay_text, "5"), view.mBinding.detailText.text.toString())
        assertEquals(View.VISIBLE, view.mBinding.detailText.visibility)
        assertEquals(context.getColor(R.color.v1_text_negative), view.mBinding.detailText.currentTextColor)
    }

    @Test
    fun onTimePassedAndUnlocatableBuses() {
        val view = RealTimeBusView(context)
        // No prediction at this stop: the trip's own delay, here none, counts.
        view.showLocation(bus("0", 0, null), "S2")
        assertEquals(context.getString(R.string.realtime_bus_not_departed_text), view.mBinding.titleText.text.toString())
        assertEquals(context.getString(R.string.realtime_train_ontime_text), view.mBinding.detailText.text.toString())
        assertEquals(context.getColor(R.color.v1_text_positive), view.mBinding.detailText.currentTextColor)
        // A passed bus shows no delay; an unknown delay shows none either.
        view.showLocation(bus("3", 4, 4), "S1")
        assertEquals(context.getString(R.string.realtime_bus_passed_text), view.mBinding.titleText.text.toString())
        assertEquals(View.GONE, view.mBinding.detailText.visibility)
        view.showLocation(bus("2", -1, null), "S1")
        assertEquals(View.GONE, view.mBinding.detailText.visibility)
        // A bus that can't be located hides the row.
        view.showLocation(bus("4", 0, 0), "S1")
        assertEquals(View.GONE, view.visibility)
    }
}
