package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.TransitApiServer
import app.banner.RailInputSearchFragment
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration
import jp.co.weltalin.android.apps.transit.letComposePostFrames

/**
 * The operation-info tab through the back end's stand-in (apiserver.TransitApiServer): the express entry lists the data
 * set's express lines with their status, a line its detail, the area entry the areas and an area's lines by company,
 * and the station field the lines that stop at the station searched.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class StandInMelribexTest {

    @get:Rule
    val api = LocalApiServer()
    @get:Rule
    val geocoder = LocalApiServer("transit.geocoder.server")
    private var started: ActivityController<Transit>? = null

    @Before
    fun start() {
        letComposePostFrames()
        TransitApiServer(api.server)
    }

    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
        LocationPermission.lastLocation = null
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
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

    /** Runs the main looper frame by frame until [done] holds or 10 s pass. */
    private fun framesUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun openTab(): OpenedMelribexTab = openMelribexTab().also { started = it.controller }

    /** Starts the app, opens the operation-info tab and taps its express entry; returns the express lines' rows. */
    private fun openExpressList(): List<View> {
        val opened = openTab()
        opened.page.binding!!.listNoAround.performClick()
        idle()
        val list = (opened.transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexAreaListFragment).binding.melribexAreaList
        idleUntil { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.melribex_maintext) != null }
    }

    @Test
    fun theExpressEntryOfTheTabListsTheExpressLinesWithTheirStatus() {
        val rows = openExpressList()

        assertEquals(listOf("Express Line"), rows.map { it.findViewById<TextView>(R.id.melribex_maintext).text.toString() })
        assertEquals(listOf(started!!.get().getString(R.string.melribex_status_delay)),
            rows.map { it.findViewById<TextView>(R.id.subtext).text.toString() })
    }

    @Test
    fun tappingALineShowsItsDetailWithItsStatus() {
        openExpressList().single().performClick()
        idle()
        val detail = started!!.get().supportFragmentManager.findFragmentById(R.id.main_content) as MelribexDetailFragment
        // The line's status block; the users' votes follow it.
        val status = detail.binding!!.railInfoView.getChildAt(0) as ViewGroup
        idleUntil { status.childCount > 0 }

        assertEquals("Express Line", detail.binding!!.railNameText.text.toString())
        assertEquals(listOf(detail.getString(R.string.melribex_status_delay)), texts(status))
    }

    @Test
    fun theLocalEntryListsTheAreasAndAnAreaListsItsLinesByCompany() {
        val opened = openTab()
        val transit = opened.transit
        opened.page.binding!!.listAround.performClick()
        idle()
        val areas = (transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexAreaListFragment).binding.melribexAreaList
        idleUntil { areas.childCount > 0 }
        val rows = (0 until areas.childCount).map { areas.getChildAt(it) }.filter { it.findViewById<View>(R.id.melribex_maintext) != null }
        assertEquals(listOf("Kanto"), rows.map { it.findViewById<TextView>(R.id.melribex_maintext).text.toString() })

        rows[0].performClick()
        idle()
        val lines = transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexRailListFragment
        // The lines are a list that lays its rows out on the next frames, each company's lines folded under it.
        framesUntil { texts(lines.requireView()).containsAll(listOf("JR", "Metro")) }
        assertFalse(texts(lines.requireView()).contains("Chuo Line"))

        val companies = views(lines.requireView()).filterIsInstance<RecyclerView>().single()
        (0 until companies.childCount).map { companies.getChildAt(it) }.single { "JR" in texts(it) }.performClick()
        framesUntil { texts(lines.requireView()).contains("Chuo Line") }

        assertTrue(texts(lines.requireView()).containsAll(listOf("Chuo Line", "Sobu Line", "Loop Line")))
        assertFalse(texts(lines.requireView()).contains("Marunouchi Line"))
    }

    /** The tab's station field: the station search screen looks the typed name up, and the tab then lists its lines. */
    @Test
    fun theStationFieldOpensTheStationSearchWhoseStationsLinesTheTabLists() {
        val transit = openTab().let { tab ->
            tab.page.binding!!.addressText.performClick()
            tab.transit
        }
        val opened = shadowOf(transit).nextStartedActivityForResult
        assertEquals(InputSearch::class.java.name, opened.intent.component!!.className)
        val search = Robolectric.buildActivity(InputSearch::class.java, opened.intent).setup().get()
        search.findViewById<EditText>(R.id.input_text).apply {
            setText("Shinjuku")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        idleUntil { search.isFinishing }
        val station = shadowOf(search).resultIntent.getSerializableExtra(search.getString(R.string.key_station)) as StationData
        assertEquals("22741", station.id)

        shadowOf(transit).receiveResult(opened.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        idle()
        val next = transit.supportFragmentManager.findFragmentById(R.id.main_content)
        assertTrue(next.toString(), next is RailInputSearchFragment)
        fun names() = views(next!!.requireView()).filter { it.id == R.id.maintext }.map { (it as TextView).text.toString() }
        idleUntil { names().isNotEmpty() }

        // The local lines first, then the express line; no limited express stops there.
        assertEquals(listOf("Chuo Line", "Marunouchi Line", "Sobu Line", "Loop Line", "Express Line"), names())
    }

    /** The tab's nearby list: the lines of the stations around the current location, each row opening its own line. */
    @Test
    fun theFirstLineOfANearbyStationOpensThatLinesDetail() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Settings.Secure.putInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        geocoder.serve("/reverse/v1/reverse-geocoder") { 200 to """{"Feature":[{"Property":{"Address":"Marunouchi 1"}}]}""" }
        val opened = openTab()
        // The tab asks the location service for the position, which reports one at Tokyo station.
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        idleUntil { locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.6812
            longitude = 139.7671
            time = System.currentTimeMillis()
        })
        val list = opened.page.binding!!.listNoRegister
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.melribex_maintext) != null }
        idleUntil { rows().isNotEmpty() }
        // Tokyo station's lines come first, in its order.
        assertEquals(listOf("Chuo Line", "Marunouchi Line", "Express Line"),
            rows().take(3).map { it.findViewById<TextView>(R.id.melribex_maintext).text.toString() })

        rows().first().performClick()
        idle()
        val detail = opened.transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexDetailFragment
        idleUntil { detail.melribexData != null }

        assertEquals("Chuo Line", detail.binding!!.railNameText.text.toString())
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
