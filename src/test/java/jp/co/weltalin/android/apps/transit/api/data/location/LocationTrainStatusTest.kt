package jp.co.weltalin.android.apps.transit.api.data.location

import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData.Location
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData.LocationTrainStatus
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData.LocationTrainStatus.LocationTrainComingStatus
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData.TripStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** Where a train stands as seen from the boarding station, as the timetable screens read it. */
class LocationTrainStatusTest {

    private val stops = listOf("A", "B", "C", "D", "E").map {
        Location.StopTimeUpdate(it, if (it == "D") 3 else 0, it == "E")
    }

    private fun train(status: TripStatus, at: String?, stopping: Boolean) = Location.Entities(
        "t1", status.status, "c1", null, at,
        Location.Vehicle(at, if (stopping) 1 else 0),
        Location.TripUpdate(null, 0, stops)
    )

    private fun coming(status: LocationTrainStatus) = (status as LocationTrainStatus.LocationTrainComing).comingStatus

    @Test
    fun positionBeforeTheBoardingStationIsCounted() {
        val now = System.currentTimeMillis() / 1000
        assertEquals(LocationTrainComingStatus.FirstStationArrived,
            coming(LocationTrainStatus.valueOf(train(TripStatus.Running, "C", true), "D", now, "")))
        assertEquals(LocationTrainComingStatus.SecondStationDeparted,
            coming(LocationTrainStatus.valueOf(train(TripStatus.Running, "B", false), "D", now, "")))
        assertEquals(LocationTrainComingStatus.Departed,
            coming(LocationTrainStatus.valueOf(train(TripStatus.Running, "A", false), "D", now, "")))
    }

    @Test
    fun delayAtTheBoardingStationIsReported() {
        val status = LocationTrainStatus.valueOf(train(TripStatus.Running, "C", false), "D", 0, "")
        val running = (status as LocationTrainStatus.LocationTrainComing).runningStatus
        assertEquals(3, (running as LocationTrainStatus.LocationTrainRunningDelayed).minute)
        assertSame(LocationTrainStatus.LocationTrainRunningOnTime,
            (LocationTrainStatus.valueOf(train(TripStatus.Running, "A", false), "B", 0, "")
                as LocationTrainStatus.LocationTrainComing).runningStatus)
    }

    @Test
    fun sectionBetweenBoardingAndAlightingIsRunningAndPastItFinished() {
        assertTrue(LocationTrainStatus.valueOf(train(TripStatus.Running, "B", false), "B", 0, "D")
            is LocationTrainStatus.LocationTrainRunning)
        assertTrue(LocationTrainStatus.valueOf(train(TripStatus.Running, "D", true), "B", 0, "D")
            is LocationTrainStatus.LocationTrainRunning)
        assertSame(LocationTrainStatus.LocationTrainFinished,
            LocationTrainStatus.valueOf(train(TripStatus.Running, "D", false), "B", 0, "D"))
        assertSame(LocationTrainStatus.LocationTrainFinished,
            LocationTrainStatus.valueOf(train(TripStatus.Running, "C", false), "B", 0, ""))
    }

    @Test
    fun statusesWithoutAPositionGiveTheirOwnState() {
        assertSame(LocationTrainStatus.LocationTrainNoGuide,
            LocationTrainStatus.valueOf(train(TripStatus.Running, "C", false), "E", 0, ""))
        assertSame(LocationTrainStatus.LocationTrainPositioningImpossible,
            LocationTrainStatus.valueOf(train(TripStatus.Running, "C", false), "Z", 0, ""))
        assertSame(LocationTrainStatus.LocationTrainStopOperation,
            LocationTrainStatus.valueOf(train(TripStatus.StopOperation, "C", false), "D", 0, ""))
        assertSame(LocationTrainStatus.LocationTrainPositioningImpossible,
            LocationTrainStatus.valueOf(train(TripStatus.Unspecified, "C", false), "D", 0, ""))
        // A train not yet departed is coming until its delayed departure time has passed.
        val now = System.currentTimeMillis() / 1000
        assertEquals(LocationTrainComingStatus.Departed,
            coming(LocationTrainStatus.valueOf(train(TripStatus.NotYetDeparted, null, false), "D", now, "")))
        assertSame(LocationTrainStatus.LocationTrainPositioningImpossible,
            LocationTrainStatus.valueOf(train(TripStatus.NotYetDeparted, null, false), "D", now - 600, ""))
    }
}
