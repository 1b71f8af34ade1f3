package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.navi.detail.ViewStateCallbacks
import apiserver.TransitApiServer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListItemView
import jp.co.weltalin.android.apps.transit.util.LocationTrainPollTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import java.util.Calendar

/**
 * The real-time info of a route's detail, through the back end's stand-in (apiserver.TransitApiServer): a ride with a
 * tracked train asks the train-position API for its trip, and the reported delay moves the departure shown at the
 * boarding station; a bus ride asks the bus-position API, and its row shows where the bus is.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class RouteRealTimeTest {

    @get:Rule
    val api = LocalApiServer()

    @Before
    fun start() {
        letComposePostFrames()
        TransitApiServer(api.server)
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
    }

    private var started: ActivityController<Transit>? = null

    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The home form searches [from] to [to] (Tokyo to Shinjuku); the route on [line] opens its detail. */
    private fun openDetail(from: Pair<String, String> = "Tokyo" to "22828", to: Pair<String, String> = "Shinjuku" to "22741",
            line: String = "Chuo Line"): SearchResultDetailFragment {
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = started!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        for ((target, name, code) in listOf(Triple(R.string.value_history_type_start, from.first, from.second),
                Triple(R.string.value_history_type_goal, to.first, to.second))) {
            val data = Intent().putExtra(transit.getString(R.string.key_station), StationData().apply { this.name = name; id = code })
                .putExtra(transit.getString(R.string.key_target), transit.getString(target))
            home.onActivityResult(transit.resources.getInteger(R.integer.req_code_for_input_search), Activity.RESULT_OK, data)
        }
        val form = home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
        form.viewBinding.searchButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = transit.supportFragmentManager.findFragmentById(R.id.main_content) as NaviFragment
        fun rows() = (0 until list.binding!!.routeList.childCount).map { list.binding!!.routeList.getChildAt(it) }
            .filterIsInstance<SearchResultListItemView>()
        idleUntil { rows().isNotEmpty() }
        val index = rows().indexOfFirst { it.binding.railText.text.toString() == line }
        rows()[index].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SearchResultTabFragment
        val detail = tab.childFragmentManager.fragments.filterIsInstance<SearchResultDetailFragment>().single { it.featureIndex == index }
        idleUntil { detail.edgeDetailCreator?.isLoaded == true }
        return detail
    }

    private fun boardingHeader(detail: SearchResultDetailFragment) =
        detail.edgeDetailCreator!!.viewsByIndex.getValue(0).filterIsInstance<EdgeHeaderView>().first()

    @Test
    fun aTrackedRidesReportedDelayMovesItsDepartureAtTheBoardingStation() {
        // The data set's Chuo Line runs 3 minutes late: the position API's answer for the ride's train says so.
        val detail = openDetail()
        val header = boardingHeader(detail)
        idleUntil { header.depRealTime > 0 }

        assertEquals(header.baseDepartureTime + 3 * 60_000L, header.depRealTime)
        assertTrue(header.binding!!.departureTime.isSelected)
        // The route's delay label shows, as a label.
        assertEquals(View.VISIBLE, detail.binding!!.delayLabel.visibility)
        assertEquals(detail.getString(R.string.realtime_train_delay_label), detail.binding!!.delayLabel.text.toString())
    }

    @Test
    fun aTrainOnTimeLeavesTheDepartureUnmarked() {
        // The data set's Sobu Line runs on time.
        val header = boardingHeader(openDetail("Ochanomizu" to "22680", line = "Sobu Line"))
        idleUntil { header.depRealTime > 0 }

        assertEquals(header.baseDepartureTime, header.depRealTime)
        assertFalse(header.binding!!.departureTime.isSelected)
    }

    @Test
    fun aDelayClearedByALaterPollPutsTheBoardingDepartureBackOnItsTimetableTime() {
        val detail = openDetail()
        val header = boardingHeader(detail)
        idleUntil { header.depRealTime > 0 }
        assertEquals((header.baseDepartureTime + 3 * 60_000L).toString(), header.departureMillis)

        // The next poll no longer reports the ride's train, so its delay is cleared.
        api.serve("/v1/location/train/trip") {
            200 to """{"location":{"header":{"updateFrequencySec":30,"timestamp":${System.currentTimeMillis() / 1000}},"entities":[]}}"""
        }
        LocationTrainPollTask(detail.edgeDetailCreator!!.trainManager).run()
        idleUntil { header.depRealTime < 0 }

        assertFalse(header.binding!!.departureTime.isSelected)
        assertEquals(header.baseDepartureTime.toString(), header.departureMillis)
    }

    @Test
    fun eachPollFirstStopsTrackingOnceTheRidesTrainHasArrived() {
        val detail = openDetail()
        val header = boardingHeader(detail)
        idleUntil { header.depRealTime > 0 }
        val creator = detail.edgeDetailCreator!!
        assertNotNull(creator.trainManager.timer)

        // The ride's train arrived three hours ago, past the end of its tracking.
        creator.realTimeTracker!!.trainTimes.values.forEach { it.arrival = Calendar.getInstance().apply { add(Calendar.HOUR, -3) } }
        LocationTrainPollTask(creator.trainManager).run()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(creator.trainManager.timer)
    }

    @Test
    fun theDetailsPollForTheCurrentRowReadsTheRowsOnTheMainThread() {
        val creator = openDetail().edgeDetailCreator!!
        val readers = java.util.Collections.synchronizedSet(HashSet<Thread>())
        // A row already past, which notes the thread that asks.
        class PastRow : View(RuntimeEnvironment.getApplication()), ViewStateCallbacks {
            override fun hide() {}
            override fun show() {}
            override fun isExpired(timestamp: Long): Boolean = true.also { readers.add(Thread.currentThread()) }
        }
        creator.allViews.add(0, PastRow())
        creator.startPolling()
        val end = System.currentTimeMillis() + 5_000
        while (readers.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        }
        assertEquals(setOf(Looper.getMainLooper().thread), readers.toSet())
    }

    @Test
    fun aBusRideShowsTheBusPositionApisStatusAndDelay() {
        // The data set's bus from Tokyo Station South reaches Akasaka 24 minutes on, every 10 or 20 minutes: the first
        // bus on to Shinjuku Station West has left its first stop and not reached Akasaka yet.
        val detail = openDetail("Akasaka" to "700104", "Shinjuku Station West" to "700105", "City Bus 01")
        val ride = detail.edgeDetailCreator!!.viewsByDiaId.values.single()!!
        val bus = ride.binding!!.busView
        idleUntil { bus.viewStatus != RealTimeBusView.ViewStatus.Unspecified }

        assertEquals(RealTimeBusView.ViewStatus.DepartedNotArrived, bus.viewStatus)
        assertEquals(View.VISIBLE, bus.visibility)
    }
}
