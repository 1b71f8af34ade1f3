package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import apiserver.TransitApiServer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.letComposePostFrames
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.adapter.InputSuggestListAdapter
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListItemView
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * The route search through the back end's stand-in (apiserver.TransitApiServer, on the test's local server): the
 * home form's stations, date and time go to it, and the result list shows the routes it computes from its data set;
 * the form's station input finds the data set's stations by their names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class StandInRouteSearchTest {

    @get:Rule
    val api = LocalApiServer()
    private var started: ActivityController<Transit>? = null

    @Before
    fun start() {
        letComposePostFrames()
        TransitApiServer(api.server)
    }

    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    private fun homeTab(transit: Transit) =
        transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment

    private fun startTransit(): Transit {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        idle()
        return started!!.get()
    }

    @Test
    fun theRoutesBetweenTwoStationsOfTheDataSetAreComputedFromTheTimetables() {
        // Leaving after 08:00 on Monday 6 January 2025 (a weekday timetable).
        val list = searchOnTheStandIn(startTransit(), "Ikebukuro" to "22513", "Yotsuya" to "22900", 2025, 1, 6, 8, 0)
        fun rows() = (0 until list.binding!!.routeList.childCount).map { list.binding!!.routeList.getChildAt(it) }
            .filterIsInstance<SearchResultListItemView>()
        idleUntil { rows().isNotEmpty() }
        // From Ikebukuro to Yotsuya the Marunouchi Line runs through (08:03, 25 min); the Loop Line's 08:05 to
        // Shinjuku (08:14) meets the Chuo Line at 08:20 and the Sobu Line at 08:22: earliest arrival first.
        assertEquals(
            listOf("Loop Line > Chuo Line", "Loop Line > Sobu Line", "Marunouchi Line", "Loop Line > Marunouchi Line"),
            rows().map { it.binding.railText.text.toString() })
        assertEquals(
            listOf("202501060805 - 202501060826", "202501060805 - 202501060828", "202501060803 - 202501060828",
                "202501060805 - 202501060829"),
            rows().map { it.binding.timeText.text.toString() })
    }

    @Test
    fun theStartFieldsTypedNameFindsTheDataSetsStationsThoseStartingWithItFirst() {
        val transit = startTransit()
        val form = homeTab(transit).childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
        form.viewBinding.inputStation.fromText.performClick()
        var request: Intent? = null
        idleUntil {
            request = request ?: generateSequence { shadowOf(transit).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == InputActivity::class.java.name }
            request != null
        }
        val input = Robolectric.buildActivity(InputActivity::class.java, request).setup()
        try {
            val screen = input.get()
            idle()
            screen.inputTextView!!.setText("o")
            idleUntil { screen.mBinding.suggestView.adapter != null }
            val candidates = screen.mBinding.suggestView.adapter!!
            assertEquals(listOf("Ochanomizu", "Tokyo", "Yotsuya", "Ikebukuro"),
                (0 until 4).map { candidates.getChildItem(0, it).name })

            // The first candidate picked goes back to the form's start field.
            val list = screen.mBinding.suggestView.binding.sectionList
            val position = (0 until list.adapter.count).first { list.adapter.getView(it, null, list).tag == InputSuggestListAdapter.ListItemType.Normal }
            list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
            idle()
            assertTrue(screen.isFinishing)
            shadowOf(transit).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).resultIntent)
            idle()
            assertEquals("Ochanomizu", form.viewBinding.inputStation.fromText.text.toString())
        } finally {
            input.pause().stop().destroy()
        }
    }
}
