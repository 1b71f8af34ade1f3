package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeping a bus stop from its page (StationRegisterProducer with BusRegistration): the spot tab's search finds the stop,
 * its row opens the stop's page, and the header's register button registers the stop's id for the logged-in user
 * with the registration API (the back end's stand-in), which then holds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class BusStopRegisterTest {

    @get:Rule
    val api = LocalApiServer()

    private val path = LoggedInPath(api)
    private val queries = CopyOnWriteArrayList<String>()

    /** The bus stop as the POI search answers it (under a shorter name than the registration API's for its id). */
    private val stop = """{"ResultInfo":{"Status":200,"Count":1,"Total":1},"Feature":[{"Gid":"g-700101","GovernmentCode":"13101",
        "Name":"Tokyo Sta. South","Yomi":"とうきょうえきみなみぐち","Geometry":[{"Coordinates":["139.7660","35.6800"]}],
        "TransitSearchInfo":{"Detail":{"StationId":"700101"}}}]}"""
    /** The place of the same name that the spot search finds (a list without stations shows only when spots are found). */
    private val spot = """{"ResultInfo":{"Status":200,"Count":1,"Total":1},"Feature":[{"Gid":"g-south","GovernmentCode":"13101",
        "Name":"Tokyo Sta. South Gate","Address":"1-9 Marunouchi","GenreInfo":[{"Code":"0305","Name":"Gate"}],"Geometry":[{"Coordinates":["139.7661","35.6801"]}]}]}"""
    private val none = """{"ResultInfo":{"Status":200,"Count":0,"Total":0},"Feature":[]}"""

    @After
    fun tearDown() = path.close()

    @Test
    fun registerButtonOnABusStopsPageRegistersTheStop() {
        path.logIn()
        // The POI search knows the stop as a bus stop only (the station search, the first request, finds none), and a place of its name.
        api.serve("/v1/poiSearch") { exchange ->
            val query = URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8")
            queries.add(query)
            when {
                "X_transit_BinaryFilterCustom2:700101" in query -> 200 to stop
                "query=Tokyo Sta" in query && ".src=transit_app_station" in query ->
                    200 to (if (queries.count { "query=Tokyo Sta" in it && ".src=transit_app_station" in it } == 2) stop else none)
                "query=Tokyo Sta" in query && ".src=transit_app_search" in query -> 200 to spot
                else -> 200 to none
            }
        }
        val transit = path.openTransit()
        transit.binding.radioGroupBinding.spot.performClick()
        path.idleUntil { true }
        val spotTop = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SpotTopFragment
        spotTop.binding!!.backButton.performClick()
        path.idleUntil { true }
        val request = shadowOf(transit).nextStartedActivityForResult
        val input = Robolectric.buildActivity(InputActivity::class.java, request.intent).setup().get()
        input.inputTextView!!.setText("Tokyo Sta")
        input.inputTextView!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // (The input's own suggestions asked the server too; only the result list's requests count from here.)
        path.idleUntil { queries.any { "query=Tokyo Sta" in it } }
        queries.clear()
        shadowOf(transit).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(input).resultIntent)
        path.idleUntil { transit.supportFragmentManager.findFragmentById(R.id.main_content) is SpotSearchResultListFragment }
        val results = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SpotSearchResultListFragment
        path.idleUntil { results.binding!!.list.childCount == 2 }
        assertEquals(queries.toString(), 2, results.binding!!.list.childCount)

        results.binding!!.list.getChildAt(0).performClick()
        path.idleUntil { transit.supportFragmentManager.findFragmentById(R.id.main_content) is StationInfoFragment }
        val page = transit.supportFragmentManager.findFragmentById(R.id.main_content) as StationInfoFragment
        assertEquals(StationInfoFragment.StationInfoViewType.Bus, page.viewType)
        val register = page.binding.headerView.findViewById<View>(R.id.station_header_register_button)
        // The buttons get their taps once the page has its stop from the server.
        path.idleUntil { StationInfoHeaderView.ButtonType.Register in page.binding.headerView.list && register.isEnabled }
        register.performClick()
        path.idleUntil { path.registered("bus").isNotEmpty() }

        // The stop was registered by its id (700101), which the API names.
        assertEquals(listOf("Tokyo Station South"), path.registered("bus"))
        // The page now offers to undo the keep.
        path.idleUntil { page.binding.headerView.findViewById<View>(R.id.station_header_unregister_button).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.binding.headerView.findViewById<View>(R.id.station_header_unregister_button).visibility)
    }
}
