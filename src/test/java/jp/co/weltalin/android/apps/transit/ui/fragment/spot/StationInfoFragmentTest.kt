package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailInfoLinearLayout.SpotDetailInfoType
import jp.co.weltalin.android.apps.transit.util.GsonProvider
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
import org.robolectric.annotation.Config
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The station info page, opened from a spot detail's nearest-station row; the spot and then the station, again,
 * come from the spot and station search (a local server here, through the setting transit.api.server).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class StationInfoFragmentTest {

    @get:Rule
    val api = LocalApiServer()
    /** The station searches (by the station's id). */
    private val queries = CopyOnWriteArrayList<String>()
    /** The station searches' answers, given in turn (the last one repeats): status code and body. */
    private val replies = CopyOnWriteArrayList<Pair<Int, String>>()
    private var started: ActivityController<Transit>? = null

    @Before
    fun startServer() {
        api.serve("/v1/poiSearch") { exchange ->
            val query = URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8")
            when {
                "X_transit_BinaryFilterCustom2:" in query -> {
                    queries.add(query)
                    if (replies.size > 1) replies.removeAt(0) else replies[0]
                }
                // The spot, whose nearest station is Harbor; no bus stops near it.
                "gid=g-cafe" in query -> 200 to cafe
                else -> 200 to """{"ResultInfo":{"Status":200,"Count":0,"Total":0},"Feature":[]}"""
            }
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

    private val cafe = """{"ResultInfo":{"Status":200,"Count":1,"Total":1},"Feature":[{"Gid":"g-cafe","Name":"Harbor Cafe",
        "Address":"2-1 Bay","Geometry":[{"Coordinates":["139.71","35.61"]}],
        "Station":[{"Exit":"East","Id":"st-9","Name":"Harbor","Time":3,"Geometry":{"Coordinates":["139.70","35.60"]}}]}]}"""

    /** Opens the station page from the nearest-station row of a spot's detail (as a spot list opens it), the way the app opens it. */
    private fun openStation(): StationInfoFragment {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Transit::class.java).setup()
        started = controller
        idle()
        val transit = controller.get()
        val detail = SpotDetailFragment.newInstance(null, "g-cafe")
        BaseFragment.postCategoryEvent(detail)
        idleUntil { detail.binding?.infoLayout?.hasViewOfType(SpotDetailInfoType.NearStation) == true }
        val rows = detail.binding!!.infoLayout
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.tag == SpotDetailInfoType.NearStation }.performClick()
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

    @Test
    fun stationListLeftWhileItSearchesShowsItsAnswerOnReturn() {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Transit::class.java).setup()
        started = controller
        idle()
        val answer = CountDownLatch(1)
        api.serve("/v1/poiSearch") {
            answer.await(10, TimeUnit.SECONDS)
            200 to """{"ResultInfo":{"Status":200,"Count":0,"Total":0},"Feature":[]}"""
        }
        // The stations around a spot, as its detail's nearest-station row lists them.
        val condition = ConditionData().apply { startLat = "35.61"; startLon = "139.71" }
        val list = SpotListFragment2().apply { arguments = bundleOf("key_cond" to condition.toString(), "key_from" to 1) }
        BaseFragment.postCategoryEvent(list)
        idle()

        // The user leaves the screen and comes back before the search answers.
        controller.pause().stop()
        controller.restart().resume()
        answer.countDown()
        idleUntil { list.rootView.findViewById<View>(R.id.zero_match).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.rootView.findViewById<View>(R.id.spot_getting).visibility)
    }

    @Test
    fun stationTheSearchDoesNotFindShowsNoStation() {
        replies.add(200 to """{"ResultInfo":{"Status":200,"Count":0,"Total":0},"Feature":[]}""")
        val page = openStation()
        idleUntil { page.binding.failureOrNoStationView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.binding.noStationView.visibility)
        assertEquals(View.GONE, page.binding.successView.visibility)
        assertNull(StationInfoFragment.progressDialog)
    }

    @Test
    fun nearSpotGenreOpensThatGenresSpotsAroundTheStation() {
        replies.add(200 to harbor)
        val page = openStation()
        idleUntil { page.binding.stationDetailLayout.childCount > 0 }
        val transit = page.requireActivity()

        // The near-spot row's cafe shortcut opens the cafe list, searched from the station.
        val cafe = page.binding.stationNearSpotLayout.getChildAt(StationInfoNearSpotLinearLayout.NearSpotType.Cafe.ordinal)
        cafe.findViewById<View>(R.id.near_spot_img14).performClick()
        idle()
        val list = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SpotListFragment3
        assertEquals(R.string.spot_genre_cafe, list.requireArguments().getInt("key_genre"))
        val condition = GsonProvider.gson.fromJson(list.requireArguments().getString("key_cond"), ConditionData::class.java)
        assertEquals("Harbor", condition.startName)
        assertEquals(page.station!!.lat, condition.startLat)
        assertEquals(page.station!!.lon, condition.startLon)
        assertTrue(condition.startLat, condition.startLat.startsWith("35.6"))
    }
}
