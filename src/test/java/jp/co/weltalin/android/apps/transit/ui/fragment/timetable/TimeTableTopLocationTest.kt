package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.Manifest
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.provider.Settings
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import android.widget.TextView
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
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The timetable tab's nearby page when the location client gets no fix: the location cached from an earlier
 * fix stands in (LocationUpdateHandler on the page's location stream), and the page searches around it and
 * shows its address. The page's searches go to a local server, which records them and answers none; the reverse
 * geocoder's local server answers the address.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class TimeTableTopLocationTest {

    @get:Rule
    val api = LocalApiServer()
    @get:Rule
    val geocoder = LocalApiServer("transit.geocoder.server")
    private var started: ActivityController<Transit>? = null
    private val requests = CopyOnWriteArrayList<String>()

    @Before
    fun startServer() {
        api.serve("/") { exchange ->
            requests.add(exchange.requestURI.toString() + " " + exchange.requestHeaders.values.flatten().joinToString(" "))
            404 to ""
        }
        geocoder.serve("/reverse/v1/reverse-geocoder") { exchange ->
            requests.add(exchange.requestURI.toString())
            200 to "{\"Feature\":[{\"Property\":{\"Address\":\"Marunouchi 1\"}}]}"
        }
    }

    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
        LocationPermission.lastLocation = null
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun withoutAFixTheNearbyPageTakesTheCachedLocation() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Settings.Secure.putInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        StartProgram.installProviders(context)
        val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        started = controller
        idle()
        val cached = Location("cache").apply {
            latitude = 35.681
            longitude = 139.767
        }
        LocationPermission.lastLocation = cached
        controller.get().binding.radioGroupBinding.timeTable.performClick()
        idle()
        val tab = controller.get().supportFragmentManager.findFragmentById(R.id.main_content) as TimeTableTabFragment
        assertTrue(tab.childFragmentManager.fragments.any { it is TimeTableTopFragment })

        // The location client waits up to 10 s for a fix on its own thread before it answers none; then the
        // nearby stations are searched at the cached position (longitude first), and its address is looked up.
        val end = System.currentTimeMillis() + 25_000
        while ((requests.none { "Position=[139.767,35.681]" in it } || requests.none { "lat=35.681&lon=139.767" in it }) &&
            System.currentTimeMillis() < end) {
            Thread.sleep(100)
            idle()
        }
        assertTrue(requests.toString(), requests.any { "Position=[139.767,35.681]" in it })
        assertTrue(requests.toString(), requests.any { "lat=35.681&lon=139.767" in it })
        val page = tab.childFragmentManager.fragments.first { it is TimeTableTopFragment }
        idle()
        assertEquals("Near Marunouchi 1", page.requireView().findViewById<TextView>(R.id.current_location_text).text.toString())
    }
}
