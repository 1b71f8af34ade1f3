package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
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
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The spot tab's top: it takes the current location (the device's location service here), looks up its address (a
 * local reverse geocoder) and lists the spots around it by genre, from the spot search (a local server).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class SpotTopNearbyListTest {

    @get:Rule
    val api = LocalApiServer()
    @get:Rule
    val geocoder = LocalApiServer("transit.geocoder.server")
    private val queries = CopyOnWriteArrayList<String>()
    private var started: ActivityController<Transit>? = null

    private val spots = """{"ResultInfo":{"Status":200,"Count":2,"Total":2},"Feature":[
        {"Gid":"g-1","Name":"Marunouchi Hall","Address":"1-1 Marunouchi","GenreInfo":[{"Code":"01","Name":"Hall"}],"Geometry":[{"Coordinates":["139.768","35.682"]}]},
        {"Gid":"g-2","Name":"Gate Tower","Address":"1-2 Marunouchi","GenreInfo":[{"Code":"01","Name":"Tower"}],"Geometry":[{"Coordinates":["139.766","35.680"]}]}]}"""

    @Before
    fun startServers() {
        api.serve("/v1/poiSearch") { exchange ->
            // The position goes in a header.
            queries.add(URLDecoder.decode(exchange.requestURI.rawQuery ?: "", "UTF-8") + " " + exchange.requestHeaders.values.flatten().joinToString(" "))
            200 to spots
        }
        geocoder.serve("/reverse/v1/reverse-geocoder") { 200 to """{"Feature":[{"Property":{"Address":"Marunouchi 1"}}]}""" }
    }

    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle()
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theSpotTabListsTheSpotsAroundTheCurrentLocation() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Settings.Secure.putInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        StartProgram.installProviders(context)
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = started!!.get()
        idle()
        transit.binding.radioGroupBinding.spot.performClick()
        idle()
        val top = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SpotTopFragment
        // The tab asks the location service for the position, which then reports it.
        val locations = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        idleUntil { locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.681
            longitude = 139.767
            time = System.currentTimeMillis()
        })

        idleUntil { queries.any { "Position=[139.767,35.681]" in it } }
        val list = { top.view?.findViewById<RecyclerView>(R.id.list_clip) }
        idleUntil { (list()?.childCount ?: 0) == 2 }

        assertEquals(context.getString(R.string.spot_current_location, "Marunouchi 1"), top.binding!!.title.text.toString())
        assertEquals(View.VISIBLE, top.binding!!.pager.visibility)
        // The first genre's spots are searched around the position (longitude first) and listed.
        assertTrue(queries.toString(), queries.any { "Position=[139.767,35.681]" in it && ".src=transit_app_search" in it && "gc=" !in it })
        assertEquals(listOf("Marunouchi Hall", "Gate Tower"), (0 until list()!!.childCount).map { i ->
            texts(list()!!.getChildAt(i)).first { it.startsWith("Marunouchi") || it.startsWith("Gate") }
        })
    }

    @Test
    fun withTheLocationOffTheTabOffersTheLocationSettingsAndSearchesNothing() {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        StartProgram.installProviders(context)
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val transit = started!!.get()
        idle()
        transit.binding.radioGroupBinding.spot.performClick()
        idle()
        val top = transit.supportFragmentManager.findFragmentById(R.id.main_content) as SpotTopFragment
        idleUntil { top.binding?.searchButton?.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, top.binding!!.searchButton.visibility)
        assertEquals(View.GONE, top.binding!!.pager.visibility)
        assertEquals(context.getString(R.string.spot_top_no_current_location), top.binding!!.title.text.toString())
        assertTrue(queries.toString(), queries.none { "Position=" in it })
    }
}
