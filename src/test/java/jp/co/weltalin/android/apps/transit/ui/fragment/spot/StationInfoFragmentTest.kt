package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The station info page, opened from a spot's nearest-station row; the station is fetched again from the
 * station search (a local server here, through the setting transit.api.server).
 */
@RunWith(RobolectricTestRunner::class)
class StationInfoFragmentTest {

    @get:Rule
    val api = LocalApiServer()
    private val queries = CopyOnWriteArrayList<String>()
    /** Answers given in turn (the last one repeats): status code and body. */
    private val replies = CopyOnWriteArrayList<Pair<Int, String>>()
    private var started: ActivityController<Transit>? = null

    @Before
    fun startServer() {
        api.serve("/v1/poiSearch") { exchange ->
            queries.add(URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8"))
            if (replies.size > 1) replies.removeAt(0) else replies[0]
        }
    }

    @After
    fun stopServer() {
        started?.pause()?.stop()?.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (the API answers on OkHttp's thread) or 10 s pass. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    private val harbor = """{"ResultInfo":{"Status":200},"Feature":[{"Gid":"g1","GovernmentCode":"13101","Name":"Harbor","Yomi":"はーばー",
        "Geometry":[{"Coordinates":["139.70","35.60"]}],
        "TransitSearchInfo":{"Detail":{"CompanyName":"Bay Rail","RailSubName":"Harbor Line","StationId":"st-9","RailwayTypeCode":"1",
          "StationInfo":{"RailInfo":[{"Name":"Harbor Line","Color":"000128255"},{"Name":"Coast Line","Color":"255000000"}]}}}}]}"""

    /** Opens the station page from a spot detail's nearest-station row, the way the app opens it. */
    private fun openStation(): StationInfoFragment {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Transit::class.java).setup()
        started = controller
        idle()
        val transit = controller.get()
        BaseFragment.postCategoryEvent(SpotDetailFragment.newInstance(null, "gid-3", deletedSpot = true))
        idle()
        val detail = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SpotDetailFragment
        SpotDetailActionListener(detail).onNameClicked("1", StationData().apply { id = "st-9"; setName("Harbor") })
        idle()
        return transit.supportFragmentManager.findFragmentById(R.id.main_content) as StationInfoFragment
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun nearStationRowOpensTheStationWithItsNameAndLines() {
        replies.add(200 to harbor)
        val page = openStation()
        idleUntil { page.binding.stationDetailLayout.childCount > 0 }

        // The station was asked for by its id.
        assertEquals(1, queries.size)
        assertTrue(queries[0], queries[0].contains("X_transit_BinaryFilterCustom2:st-9"))
        assertEquals(View.VISIBLE, page.binding.successView.visibility)
        assertEquals(View.GONE, page.binding.failureOrNoStationView.visibility)
        assertTrue(texts(page.binding.headerView).containsAll(listOf("Harbor", "はーばー")))
        assertTrue(texts(page.binding.stationDetailLayout).containsAll(listOf("Harbor Line", "Coast Line")))
        assertNull(StationInfoFragment.progressDialog)
    }

    @Test
    fun failedFetchShowsTheFailureWhoseButtonFetchesAgain() {
        replies.add(200 to "<html>busy</html>")
        replies.add(200 to harbor)
        val page = openStation()
        idleUntil { page.binding.failureOrNoStationView.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.binding.successView.visibility)
        assertNull(StationInfoFragment.progressDialog)

        page.binding.actionButton.performClick()
        idleUntil { page.binding.stationDetailLayout.childCount > 0 }
        assertEquals(2, queries.size)
        assertEquals(View.VISIBLE, page.binding.successView.visibility)
        assertTrue(texts(page.binding.stationDetailLayout).containsAll(listOf("Harbor Line", "Coast Line")))
    }
}
